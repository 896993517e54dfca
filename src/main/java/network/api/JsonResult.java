package network.api;

import org.json.JSONObject;

/** A server's JSON reply. */
public class JsonResult {
    public JSONObject data;
}
