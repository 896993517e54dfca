package app.wallpaper.util;

import okhttp3.logging.HttpLoggingInterceptor;

import app.camera.home.StringLookup;

import runtime.platform.util.Checks;
import runtime.text.StringOps;

public final class HttpLogger implements HttpLoggingInterceptor.Logger {
    public final StringBuilder buffer = new StringBuilder();

    @Override
    public void log(String message) {
        Checks.checkNotNullParameter(message, StringLookup.lookupString(""));
        if (StringOps.startsWith(message, StringLookup.lookupString(""), false, 2, (Object) null)) {
            this.buffer.setLength(0);
        }
        String line;
        if (
                (StringOps.startsWith(message, StringLookup.lookupString(""), false, 2, (Object) null) && StringOps.endsWith(message, StringLookup.lookupString(""), false, 2, (Object) null)) ||
                        (StringOps.startsWith(message, StringLookup.lookupString(""), false, 2, (Object) null) && StringOps.endsWith(message, StringLookup.lookupString(""), false, 2, (Object) null))) {
            line = CacheCleaner.clean(message);
            Checks.checkNotNullExpressionValue(line, StringLookup.lookupString(""));
        } else {
            line = message;
        }
        this.buffer.append(Checks.stringPlus(line, "\n"));
        StringOps.startsWith(message, StringLookup.lookupString(""), false, 2, (Object) null);
    }
}
