/*
 * Callback contract: an implementer receives a JSON object to process.
 */
package lib.account.bridge.api;

import org.json.JSONObject;

public interface JsonHandler {
    void handle(JSONObject json);
}
