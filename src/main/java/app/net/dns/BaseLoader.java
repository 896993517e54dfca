/*
 * Checks that a response body is a JSON object with an acceptable status code before a subclass
 * turns it into a typed result. parse rejects an empty body, stores the parsed object, code and
 * message in public fields, reports and throws for any other code, and then passes the raw body to
 * parseData.
 */
package app.net.dns;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.camera.home.StringLookup;
import app.account.AccountSdk;
import client.account.sdk.net.base.ResponseHandler;

public abstract class BaseLoader<T> implements ResponseHandler<T> {
    public Context context;
    public String message;
    public int code;
    public JSONObject json;

    public BaseLoader(Context context) {
        // Holds the application context, which lives as long as the process rather than one
        // screen, for the later report call.
        this.context = context.getApplicationContext();
    }

    /**
     * Empty or null input and malformed JSON both fail with code -4115, so callers cannot tell
     * these two cases apart by the code alone.
     */
    @Override
    public T parse(boolean fromCache, String responseBody) throws CodedException {
        if (responseBody == null || responseBody.isEmpty()) {
            throw new CodedException(-4115,
                    StringLookup.lookupString(""));
        }

        try {
            json = new JSONObject(responseBody);
            // A missing or non-integer code field yields -4112; for example, the body {"a":1}
            // gives -4112 and still reaches parseData.
            code = json.optInt(StringLookup.lookupString(""), -4112);
            message = json.optString(StringLookup.lookupString(""));
            // 0 is success, -4112 means the response carried no code
            if (code != 0 &&
                    code != -4112) {
                // Reporting is skipped when no storage is configured, but the exception is thrown
                // either way.
                if (AccountSdk.getStorage() != null) {
                    AccountSdk.getStorage().report(context, code, message);
                }
                throw new CodedException(code, message);
            }
        } catch (JSONException e) {
            throw new CodedException(-4115,
                    "");
        }

        // parseData gets the whole body string, not the parsed object; json, code and message stay
        // set for the subclass to read.
        return parseData(responseBody);
    }

    public abstract T parseData(String responseBody) throws CodedException;
}
