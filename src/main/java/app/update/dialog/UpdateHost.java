/*
 * Declares eleven void methods with no parameters, so implementations act only through their own
 * state.
 */
package app.update.dialog;

public interface UpdateHost {
    void retry();
    void registerReceiver();
    void installApk();
    void ignore();
    void onProgress();
    void showDialog();
    void startDownload();
    void cancelDownload();
    void destroy();
    void markNotified();
    void prepareLaunch();
}
