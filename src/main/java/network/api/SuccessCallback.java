/*
 * Receives a request's parsed JSON reply together with any extras passed alongside it.
 */
package network.api;

import android.os.Bundle;

public interface SuccessCallback {
    void onResult(JsonResult result, Bundle extras);
}
