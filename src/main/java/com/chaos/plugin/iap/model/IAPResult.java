/*
 * Builds payment outcomes through four factories and turns them into JSON. Only success carries
 * data, and its message is empty; the other three carry a message and no data, so their JSON has
 * no data key.
 */
package com.chaos.plugin.iap.model;

import org.json.JSONException;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.json.JSONTokener;

/// A payment call's outcome as the page receives it: {"status": ordinal, "message": ..., "data": ...}.
public final class IAPResult {
    private final IAPResultStatus status;
    private final String message;
    private final Object data;

    private IAPResult(IAPResultStatus status, String message, Object data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    public static IAPResult success(Object data) { return new IAPResult(IAPResultStatus.SUCCESS, "", data); }
    public static IAPResult fail(String message) { return new IAPResult(IAPResultStatus.FAIL, message, null); }
    public static IAPResult notSupport(String message) { return new IAPResult(IAPResultStatus.NOT_SUPPORT, message, null); }
    public static IAPResult notInstall(String message) { return new IAPResult(IAPResultStatus.NOT_INSTALL, message, null); }

    public IAPResultStatus getStatus() {
        return status;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            // Sent as the enum ordinal, so reordering IAPResultStatus changes the numbers the page
            // sees.
            json.put("status", status.ordinal());
            json.put("message", message);
            if (data != null) {
                // Gson output is parsed back with JSONTokener, so data nests as an object, array
                // or value instead of a quoted string.
                json.put("data", new JSONTokener(new Gson().toJson(data)).nextValue());
            }
        } catch (JSONException e) {
            // keys are fixed and values wrapped: nothing here throws
        }
        return json.toString();
    }
}
