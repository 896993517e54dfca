/*
 * Makes the config request: a POST to the server URL with the feature's name added as a path
 * segment. Its JSON body carries the feature's config key under "key".
 */
package app.telemetry;

import android.content.Context;

import org.json.JSONObject;

import app.broadcast.channel.collect.BaseCollector;
import app.broadcast.page.feature.BaseFeature;
import app.cache3.core.config.ServerConfig;
import app.net.interceptor.WebRequestHandler;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The config fetch: the feature's key posted to the config service.
 */
public final class FetchTask extends WebRequestHandler {
    public final Context context;
    public final BaseFeature feature;
    public final BaseCollector.Event event;

    public FetchTask(Context context, BaseFeature feature, BaseCollector.Event event) {
        this.context = context;
        this.feature = feature;
        this.event = event;
    }

    @Override
    public HttpUrl getUrl() {
        // HttpUrl.get throws IllegalArgumentException for a malformed server URL. addPathSegment
        // percent-encodes characters such as "/", so the name stays one segment.
        return HttpUrl.get(ServerConfig.getServerUrl()).newBuilder().addPathSegment(feature.getName()).build();
    }

    @Override
    public void applyRequest(Request.Builder builder) throws Exception {
        // JSONObject.put with a null value removes the key, so a null config key sends "{}".
        JSONObject body = new JSONObject().put("key", feature.getConfigKey());
        builder.post(RequestBody.create(body.toString(), MediaType.get("application/json")));
    }
}
