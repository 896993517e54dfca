// Stand-in for the stats SDK's upload, whose server is not to be had here: posts a batch as JSON to the events address of
// the app's tracker set-up (app/sdk/runtime/ServerUrls).
package app.telemetry2;

import android.content.Context;

import app.net.interceptor.WebRequestHandler;
import app.netstats.VersionedAppInfo;
import app.version.BaseVersionInfo;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class StatsReporter extends WebRequestHandler {
    private final VersionedAppInfo appInfo;
    private final RequestBatch batch;

    public StatsReporter(Context context, VersionedAppInfo appInfo, RequestBatch batch, int attempt) {
        this.appInfo = appInfo;
        this.batch = batch;
    }

    @Override
    public HttpUrl getUrl() {
        return appInfo.delegate instanceof BaseVersionInfo
                ? HttpUrl.get(((BaseVersionInfo) appInfo.delegate).getEventUrl()) : null;
    }

    @Override
    public void applyRequest(Request.Builder builder) {
        builder.post(RequestBody.create(EventsJson.of(batch.events), MediaType.get("application/json")));
    }
}
