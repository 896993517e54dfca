/*
 * Single-method contract that runs a named action with JSON input and a ShareRequest, and returns
 * a string.
 */
package app.engine.plugin.action;

import org.json.JSONObject;

import app.bridge.plugin.ShareRequest;

public interface ActionExecutor {

    String execute(String actionName, JSONObject checkResult, ShareRequest callbackContext);
}
