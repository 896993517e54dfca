/*
 * Builds a RequestPayload by handing a fresh RequestBuilder, as a JsonSink, to the caller's block
 * and then calling build, so every write finishes before the payload is made.
 */
package app.wallpaper.util;

import app.camera.home.StringLookup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectivityChecker {

    public static final RequestPayload create(Function1<? super JsonSink, Unit> block) {
        Intrinsics.checkNotNullParameter(block, StringLookup.lookupString(""));
        RequestBuilder builder = new RequestBuilder();
        block.invoke(builder);
        return builder.build();
    }
}
