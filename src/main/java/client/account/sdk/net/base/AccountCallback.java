/*
 * Receives one request's progress; onError carries a numeric code and a message.
 */
package client.account.sdk.net.base;

/**
 * 请求回调
 */
public interface AccountCallback<T> {
    void onStart();

    void onSuccess(T result);

    void onError(int code, String message);

    void onFinish();
}
