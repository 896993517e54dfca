/*
 * Adapts the raw callbacks to typed ones. getSuccessCallback splits the JSON reply into code, msg
 * and data, and getErrorCallback turns any Throwable into an Exception for onError.
 */
package network.api;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import network.error.ApiException;

/** A request's outcome as the caller reads it: the reply's code, message and data, or the error. */
public abstract class TypedApiRequest {
    private final Context context;

    public TypedApiRequest(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void onSuccess(int code, String msg, JSONObject data, Bundle bundle);

    public abstract void onError(Exception e);

    public void reportError(ApiException e) {
        onError(e);
    }

    public SuccessCallback getSuccessCallback() {
        return (result, extras) -> {
            JSONObject reply = result.data;
            // A missing code reads as -1 and a missing msg as an empty string, and data may be
            // null; result.data itself must not be null.
            onSuccess(reply.optInt("code", -1), reply.optString("msg"), reply.optJSONObject("data"), extras);
        };
    }

    public ErrorCallback getErrorCallback() {
        return error -> onError(error.exception instanceof Exception
                ? (Exception) error.exception : new Exception(error.exception));
    }
}
