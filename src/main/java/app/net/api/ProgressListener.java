/*
 * Declares one callback taking a name, a progress value and a total.
 */
package app.net.api;

public interface ProgressListener {

    void onProgress(String name, long progress, long total);

}
