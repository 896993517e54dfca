/*
 * Reports an error code and a key, with a Context.
 */
package app.login.core;

import android.content.Context;

public interface ErrorCallback {

    void onError(Context context, int errorCode, String key);
}
