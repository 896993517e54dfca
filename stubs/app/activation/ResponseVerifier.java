/* Stand-in for the activation SDK's licence verifier, which is not here: it always refuses. */
package app.activation;

import org.json.JSONObject;

public final class ResponseVerifier {
    public static boolean verify(JSONObject request, JSONObject response) {
        ActivationLog.log("activation refused", null);
        return false;
    }
}
