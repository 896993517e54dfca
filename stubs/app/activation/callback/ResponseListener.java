/* Stand-in for the activation SDK's answer callback, which is not here: the post went through, or failed with a code (0: no network). */
package app.activation.callback;

public interface ResponseListener {
    void onSuccess();

    void onFailure(int code);
}
