package app.net.interceptor;

import android.content.Context;

import java.io.IOException;

import app.net.HttpTask;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What one {@link HttpTask} sends: the address, the body the request builder gets, and the steps
 * around building it. It sits in the task's client as an interceptor that passes calls on.
 */
public abstract class WebRequestHandler implements Interceptor {
    public HttpTask<?> task;

    public void attach(HttpTask<?> task) {
        this.task = task;
    }

    /** Runs before each request is built. */
    public void prepare() throws Exception {
    }

    public abstract HttpUrl getUrl() throws Exception;

    public String getUrlString() {
        try {
            return String.valueOf(getUrl());
        } catch (Exception e) {
            return "";
        }
    }

    /** Added to the device header after a separator; null adds nothing. */
    public String getSuffix() {
        return null;
    }

    /** Sets the method and body. */
    public abstract void applyRequest(Request.Builder builder) throws Exception;

    public void beforeRequest() {
    }

    public void injectHeaders(Context context, Request.Builder builder) {
    }

    public void afterRequest() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
