/*
 * Collects HTTP log lines from an OkHttp logging interceptor into one buffer. A message starting
 * with one marker clears the buffer, so the buffer holds only the lines since the last such
 * message. Messages that match either of two start-and-end patterns pass through
 * CacheCleaner.clean before being stored.
 */
package app.wallpaper.util;

import okhttp3.logging.HttpLoggingInterceptor;

import app.camera.home.StringLookup;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class HttpLogger implements HttpLoggingInterceptor.Logger {
    public final StringBuilder buffer = new StringBuilder();

    @Override
    public void log(String message) {
        Intrinsics.checkNotNullParameter(message, StringLookup.lookupString(""));
        if (StringsKt.startsWith(message, StringLookup.lookupString(""), false)) {
            this.buffer.setLength(0);
        }
        String line;
        if (
                (StringsKt.startsWith(message, StringLookup.lookupString(""), false) && StringsKt.endsWith(message, StringLookup.lookupString(""), false)) ||
                        (StringsKt.startsWith(message, StringLookup.lookupString(""), false) && StringsKt.endsWith(message, StringLookup.lookupString(""), false))) {
            line = CacheCleaner.clean(message);
            Intrinsics.checkNotNullExpressionValue(line, StringLookup.lookupString(""));
        } else {
            line = message;
        }
        // Each line is stored with a trailing newline, so the buffer reads back as the logged
        // text, one line after another.
        this.buffer.append(Intrinsics.stringPlus(line, "\n"));
        StringsKt.startsWith(message, StringLookup.lookupString(""), false);
    }
}
