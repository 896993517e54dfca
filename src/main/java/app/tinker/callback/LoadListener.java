/*
 * File callback plus onComplete; PatchCallbackHolder keeps one process-wide instance.
 */
package app.tinker.callback;

public interface LoadListener<T> extends FileCallback {

    void onComplete();
}
