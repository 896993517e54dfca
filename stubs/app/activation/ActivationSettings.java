/* Stand-in for the activation SDK's store, which is not here: the status and server response of the last activation, kept in preferences. Nothing on this machine stores one, as no activation server answers. */
package app.activation;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActivationSettings {
    private final SharedPreferences prefs;

    public ActivationSettings(Context context) {
        prefs = context.getSharedPreferences("activation", Context.MODE_PRIVATE);
    }

    public int getStatus() {
        return prefs.getInt("status", 0);
    }

    public JSONObject getResponse() {
        String response = prefs.getString("response", null);
        try {
            return response == null ? null : new JSONObject(response);
        } catch (JSONException e) {
            return null;
        }
    }
}
