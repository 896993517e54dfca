/*
 * A ResponseRequest whose body is a JSON string. The string is encoded only when the body is asked
 * for, using the charset ResponseRequest names (UTF-8 unless overridden).
 */
package app.net.request;

import android.content.Context;

import network.api.ErrorCallback;
import network.api.SuccessCallback;

/** POSTs a JSON text; a flagged request sends it as binary. */
public class JsonRequest extends ResponseRequest {
    private final String json;
    private final boolean binary;

    /**
     * The five-argument form is the non-binary case.
     */
    public JsonRequest(Context context, String url, String json, SuccessCallback success, ErrorCallback error) {
        this(context, url, json, success, error, false);
    }

    public JsonRequest(Context context, String url, String json, SuccessCallback success, ErrorCallback error,
                       boolean binary) {
        super(context, url, success, error);
        this.json = json;
        this.binary = binary;
    }

    @Override
    public byte[] getBodyBytes() throws Exception {
        return json.getBytes(getCharset());
    }

    @Override
    public boolean isBinary() {
        return binary;
    }
}
