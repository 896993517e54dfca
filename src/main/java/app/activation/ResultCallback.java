/*
 * Callback receiving a JSON response object once a result is ready.
 */
package app.activation;

import org.json.JSONObject;

public interface ResultCallback {
    void onResult(JSONObject response);
}
