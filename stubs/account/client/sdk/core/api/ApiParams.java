// Stand-in for the sign-in SDK's account API addresses and request forms, which are not to be had
// here: the addresses are the account service's placeholder host ("account_url" in the app's
// base_host.prop may point it elsewhere), and each form carries the values it is given.
package account.client.sdk.core.api;

import android.content.Context;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import app.cache.page.AppContextHolder;

public final class ApiParams {
    private static String url(String path) {
        return AppContextHolder.getAssetProperty("base_host.prop", "account_url", "https://account.service.example/") + path;
    }

    public static String baseUrl(Context context) { return url("account"); }
    public static String tokenUrl(Context context) { return url("token"); }
    public static String authUrl(Context context) { return url("auth"); }
    public static String configUrl(Context context) { return url("config"); }
    public static String loginUrl(Context context) { return url("login"); }

    private static RequestBody form(Object... pairs) {
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) {
            builder.add(String.valueOf(pairs[i]), String.valueOf(pairs[i + 1]));
        }
        return builder.build();
    }

    public static RequestBody params(Context context) { return form(); }
    public static RequestBody codeParams(Context context, String code) { return form("code", code); }
    public static RequestBody authParams(Context context, int type, String user, boolean needsAuth, String vcode) {
        return form("type", type, "user", user, "auth", needsAuth, "vcode", vcode);
    }
    public static RequestBody updateParams(Context context, int type, String value, boolean admin) {
        return form("type", type, "value", value, "admin", admin);
    }
    public static RequestBody submitParams(Context context, int type, String user, String vcode, String clientId) {
        return form("type", type, "user", user, "vcode", vcode, "clientId", clientId);
    }
    public static RequestBody bindParams(Context context, String openId, String unionId) {
        return form("openId", openId, "unionId", unionId);
    }
    public static RequestBody feedbackParams(Context context, String message, String extra) {
        return form("message", message, "extra", extra);
    }
    public static RequestBody verifyParams(Context context, int type, String user, String vcode, String clientId, boolean isLocal) {
        return form("type", type, "user", user, "vcode", vcode, "clientId", clientId, "local", isLocal);
    }
    public static RequestBody queryParams(Context context, String user, int type) {
        return form("user", user, "type", type);
    }
    public static RequestBody refreshParams(Context context, String user, String vcode) {
        return form("user", user, "vcode", vcode);
    }
}
