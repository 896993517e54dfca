/*
 * Base for a POST request. It holds the URL and the success and error callbacks, and leaves the
 * body bytes to subclasses. Subclasses may override isBinary, getCharset and buildHeaders; the
 * defaults are non-binary, UTF-8 and null headers.
 */
package app.net.request;

import android.content.Context;

import okhttp3.Headers;

import network.api.ErrorCallback;
import network.api.SuccessCallback;

/** A POST request that HttpHelper sends, with the callbacks its reply goes to. */
public abstract class ResponseRequest {
    private final String url;
    private final SuccessCallback successListener;
    private final ErrorCallback errorListener;
    /**
     * -1 until setId gives the request an id.
     */
    private int id = -1;

    /**
     * The context argument is not stored.
     */
    public ResponseRequest(Context context, String url, SuccessCallback successListener, ErrorCallback errorListener) {
        this.url = url;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    public abstract byte[] getBodyBytes() throws Exception;

    public boolean isBinary() {
        return false;
    }

    public String getCharset() {
        return "UTF-8";
    }

    /**
     * Returns null rather than empty Headers, so callers must check before using it.
     */
    public Headers buildHeaders() {
        return null;
    }

    public String getUrl() {
        return url;
    }

    public SuccessCallback getSuccessListener() {
        return successListener;
    }

    public ErrorCallback getErrorListener() {
        return errorListener;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
