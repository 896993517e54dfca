/* Stand-in for the activation SDK's listener, which is not here: told whether an activation went through. */
package app.activation;

import org.json.JSONObject;

public interface ActivationListener {
    void dispatch(boolean v, JSONObject response);
}
