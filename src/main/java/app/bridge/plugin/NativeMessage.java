/*
 * Holds an action and its argument string. appendTo renders them as a
 * JS_BRIDGE.onMessageFromNative call with an object literal.
 */
package app.bridge.plugin;

import org.json.JSONObject;

public class NativeMessage {
    public String action;
    public String args;

    public NativeMessage(String action, String args) {
        this.action = action;
        this.args = args;
    }

    public String getAction() {
        return action;
    }

    public void appendTo(StringBuilder sb){

        if (action == null)
            return;
        sb.append("JS_BRIDGE.");
        sb.append("onMessageFromNative(");
        // Both values are JSON-quoted, so args reaches JavaScript as a string. A null args becomes
        // the text null through String.valueOf.
        sb.append("{\"action\":"+JSONObject.quote(action)+",\"args\":"+JSONObject.quote(String.valueOf(args))+"}");
        sb.append(");");
    }

}
