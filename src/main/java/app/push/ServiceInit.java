/*
 * Connects the image loader and the network layer to shared helpers. Image URLs are rewritten
 * through BaseAdapter.wrap. ApiClient and EnvChecker receive device parameters and a per-URL
 * resolver bound to the given context. The image builder is fully configured before build() is
 * called.
 */
package app.push;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.user.model.BaseAdapter;
import app.image.ImageConfig;
import app.image.UrlResolver;
import app.net.api.ApiClient;
import app.net.api.request.EnvChecker;
import app.util.DeviceInfo;

public class ServiceInit {
    public static void init(Context context) {
        // A failed builder is ignored. The ApiClient and EnvChecker hooks below are still
        // registered.
        try {
            ImageConfig.Builder builder = ImageConfig.init(context);
            builder.setResolver(new UrlResolver() {
                @Override
                public String resolve(Context ctx, String rawUrl) {
                    return BaseAdapter.wrap.rewriteUrl(ctx, rawUrl);
                }
            });
            builder.setLoader(new app.ui.auth.LoggerAdapter());
            builder.build();
        } catch (Exception ignored) {}

        // ApiClient gets DeviceInfo.addParams as its base-info filler, the same routine the
        // EnvChecker provider calls below.
        ApiClient.setBaseInfoFiller(DeviceInfo::addParams);
        // The signer and the cookie provider use the same BaseAdapter.wrap.resolve call and both
        // capture the context passed to init.
        ApiClient.setSigner(rawUrl -> BaseAdapter.wrap.resolve(context, rawUrl));

        // Each call builds a new JSONObject. If addParams throws JSONException, the stack trace is
        // printed and the possibly partial object is still returned.
        EnvChecker.setBaseInfoProvider(() -> {
            JSONObject json = new JSONObject();
            try {
                app.util.DeviceInfo.addParams(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        });
        EnvChecker.setCookieProvider(rawUrl -> BaseAdapter.wrap.resolve(context, rawUrl));
    }
}
