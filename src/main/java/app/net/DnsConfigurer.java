/*
 * Receives call metrics; HttpTask registers implementations with MetricsEventListener.
 */
package app.net;

public interface DnsConfigurer {
    void configureDns(CallMetrics metrics);
}
