// Stand-in for the stats SDK's upload, whose server is not to be had here: posts a batch as deflated JSON to the simple
// address of the app's tracker set-up, with the queue's prefix after it.
package app.telemetry2;

import java.util.List;

import app.device.util.DeflateUtil;
import app.net.interceptor.WebRequestHandler;
import app.netstats.VersionedAppInfo;
import app.version.BaseVersionInfo;
import lib.stats.event.EventRecord;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class DeflateRequestBody extends WebRequestHandler {
    private final List<EventRecord> events;
    private final String prefix;
    private final VersionedAppInfo appInfo;

    public DeflateRequestBody(List<EventRecord> events, String prefix, String extra, int version, VersionedAppInfo appInfo) {
        this.events = events;
        this.prefix = prefix;
        this.appInfo = appInfo;
    }

    @Override
    public HttpUrl getUrl() {
        return appInfo != null && appInfo.delegate instanceof BaseVersionInfo
                ? HttpUrl.get(((BaseVersionInfo) appInfo.delegate).getSimpleUrl() + prefix) : null;
    }

    @Override
    public void applyRequest(Request.Builder builder) throws Exception {
        byte[] body = DeflateUtil.compress(EventsJson.of(events).getBytes("UTF-8"));
        builder.post(RequestBody.create(body, MediaType.get("application/octet-stream")));
    }
}
