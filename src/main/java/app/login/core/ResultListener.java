/*
 * Delivers a result code together with an extra Bundle.
 */
package app.login.core;

import android.os.Bundle;

public interface ResultListener {

    void onResult(int resultCode, Bundle extra);
}
