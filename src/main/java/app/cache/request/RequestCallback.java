/*
 * Base for parsers that turn an OkHttp response into an ApiResult. It holds the request handler it
 * was given through setRequest.
 */
package app.cache.request;

import java.io.IOException;

import app.net.ApiResult;
import app.net.interceptor.WebRequestHandler;
import okhttp3.Response;

/** Reads a {@code HttpTask}'s answer into its result. */
public abstract class RequestCallback<T> {
    public WebRequestHandler request;

    public void setRequest(WebRequestHandler request) {
        this.request = request;
    }

    public abstract ApiResult<T> parse(Response response) throws IOException;
}
