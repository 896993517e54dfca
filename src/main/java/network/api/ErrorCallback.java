/*
 * Hands a request's failure, wrapped in ErrorResult, to its listener.
 */
package network.api;

public interface ErrorCallback {
    void onError(ErrorResult error);
}
