/*
 * Request body filler that writes only the appId field into the JSONObject it is handed.
 * Block.getGoodsGroups passes the shared INSTANCE to EnvChecker.requestSync for the unsigned goods
 * request.
 */
package app.util;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** 仅携带 appId 的 JSON 请求体 */
public final class AppIdRequestBody extends Lambda implements Function1 {

    public static final AppIdRequestBody INSTANCE = new AppIdRequestBody();

    @Override
    public Object invoke(Object obj) {
        fill((JSONObject) obj);
        return Unit.INSTANCE;
    }

    public final void fill(JSONObject dest) {
        try {
            dest.put("appId", "YOUR_APP_ID");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public AppIdRequestBody() {
        super(1);
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping it, because the cast to T is
     * erased at runtime. The declared return value is never produced.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
