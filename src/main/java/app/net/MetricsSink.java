/*
 * Receives named numeric metrics; HttpTask flushes it before re-sending a failed call.
 */
package app.net;

public interface MetricsSink {
    void record(String metric, long value);
    void flush();
}
