/*
 * Builds the JavaScript statement that returns one plugin result to the page. appendTo writes a
 * JS_BRIDGE.callbackFromNative call with the callback id, a success flag, the status number, the
 * message list and the keep-callback flag.
 */
package app.bridge.plugin;

import org.json.JSONObject;

public class JsCallback{
    public String callbackId;
    public PluginResult result;


    public JsCallback(PluginResult result,String callbackId) {
        this.result = result;
        this.callbackId = callbackId;
    }

    public void appendTo(StringBuilder sb){
        if (result == null)
            return;
        int status = result.getStatus();
        // Only OK and NO_RESULT count as success. ERROR, for example, gives false, but its ordinal
        // is still passed as the status.
        boolean success = (status == PluginResult.Status.OK.ordinal()) || (status == PluginResult.Status.NO_RESULT.ordinal());
        sb.append("JS_BRIDGE.");
        sb.append("callbackFromNative(");
        sb.append(JSONObject.quote(String.valueOf(callbackId)));
        sb.append(",");
        sb.append(success);
        sb.append(",");
        sb.append(status);
        sb.append(",");
        sb.append("[");
        sb.append(result.getMessage());
        sb.append("],");
        sb.append(result.isKeepCallback());
        sb.append(");");
    }

}
