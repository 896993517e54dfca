/*
 * The message is preformatted as a comma-separated list of JSON string literals. It is ready to
 * sit inside the array brackets of a callbackFromNative call.
 */
package app.bridge.plugin;

import org.json.JSONObject;

/**
 * Encapsulates the result and return status of a plugin execution.
 */
public class PluginResult {

    /**
     * Ordinals are what reach JavaScript, so reordering or inserting constants changes the status
     * numbers. NO_RESULT is 0 and OK is 1.
     */
    public enum Status {
        NO_RESULT,
        OK,
        CLASS_NOT_FOUND_EXCEPTION,
        ILLEGAL_ACCESS_EXCEPTION,
        INSTANTIATION_EXCEPTION,
        MALFORMED_URL_EXCEPTION,
        IO_EXCEPTION,
        INVALID_ACTION,
        JSON_EXCEPTION,
        ERROR
    }

    /**
     * Can only be changed through the field. It is passed as the last argument of the callback
     * call.
     */
    public boolean keepCallback = false;
    public String message;
    public final int status;

    public PluginResult(Status status,String ...messages) {
        this.status = status.ordinal();
        final int length = messages == null ? 0 : messages.length;
        StringBuilder messageBuilder = new StringBuilder();
        // With no messages the string is empty, which renders as an empty array [].
        if (messages == null || messages.length < 1) {
            this.message = "";
        } else {
            for (int i = 0; i < length; i++) {
                 // For example, messages a and b give "a","b". A null element is quoted by
                 // JSONObject.quote as an empty string literal.
                 messageBuilder.append(JSONObject.quote(messages[i]));
                 if(i < length-1){
                     messageBuilder.append(",");
                 }
            }
            message = messageBuilder.toString();
        }
    }

    public boolean isKeepCallback() {
        return keepCallback;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return this.status;
    }
}
