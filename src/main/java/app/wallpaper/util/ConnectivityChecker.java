package app.wallpaper.util;

import app.camera.home.StringLookup;

import runtime.NoValue;
import runtime.platform.functions.Block;
import runtime.platform.util.Checks;

public final class ConnectivityChecker {

    public static final RequestPayload create(Block<? super JsonSink, NoValue> block) {
        Checks.checkNotNullParameter(block, StringLookup.lookupString(""));
        RequestBuilder builder = new RequestBuilder();
        block.invoke(builder);
        return builder.build();
    }
}
