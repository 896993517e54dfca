/* Stand-in for the activation SDK's request signer, which is not here: it puts the body, the stored response and the address into one request; no signing key is made. */
package app.activation;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestSigner {
    public static JSONObject sign(String body, JSONObject response, StringBuilder baseUrl, boolean withResponse) {
        JSONObject request = new JSONObject();
        try {
            request.put("body", body).put("url", baseUrl.toString());
            if (withResponse) {
                request.put("response", response);
            }
        } catch (JSONException e) {
            ActivationLog.log("sign", e);
        }
        return request;
    }
}
