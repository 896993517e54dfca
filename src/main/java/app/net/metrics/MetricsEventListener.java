/*
 * Each instance follows one OkHttp call. callStart records the start time and URL,
 * responseHeadersEnd records the status code, and callEnd or callFailed closes the call. finish
 * sets the duration and passes the CallMetrics to whichever configurer register set last.
 */
package app.net.metrics;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

import app.net.CallMetrics;
import app.net.DnsConfigurer;
import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Response;

/**
 * Times each call of the stats clients and hands the finished call's metrics to the registered
 * DNS configurer.
 */
public final class MetricsEventListener extends EventListener {
    /**
     * One static configurer serves every listener. register can replace it from any thread, which
     * is why it is volatile.
     */
    private static volatile DnsConfigurer configurer;
    private final CallMetrics metrics = new CallMetrics();
    private long start;

    public static void register(DnsConfigurer dnsConfigurer) {
        configurer = dnsConfigurer;
    }

    @Override
    public void callStart(Call call) {
        start = System.currentTimeMillis();
        metrics.url = call.request().url();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        metrics.responseCode = response.code();
    }

    @Override
    public void callEnd(Call call) {
        finish();
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        metrics.exception = ioe;
        // The failure is stored before finish, so the configurer sees it together with the
        // duration.
        finish();
    }

    private void finish() {
        metrics.duration = System.currentTimeMillis() - start;
        // Copying the field to a local first means a concurrent register(null) between the check
        // and the call cannot cause a NullPointerException.
        DnsConfigurer current = configurer;
        if (current != null) {
            current.configureDns(metrics);
        }
    }
}
