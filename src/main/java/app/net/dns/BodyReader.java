/*
 * Reads a response's whole body as text, hands it to the subclass hook onBody, then returns the
 * same response object; modifyRequest is left to subclasses.
 */
package app.net.dns;

import java.nio.charset.Charset;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

import app.camera.home.StringLookup;

import client.account.sdk.net.base.Interceptor2;

/**
 * 读取消息体文本
 */
public abstract class BodyReader implements Interceptor2<Request, Response> {

    /**
     * Gets the body text, or null when process had no response; process ignores what it returns.
     */
    public abstract String onBody(String body) throws Exception;

    @Override
    public Response process(Response response) throws Exception {
        if (response == null) {
            onBody(null);
            return null;
        }
        ResponseBody body = response.body();
        BufferedSource source = body.source();
        Buffer buffer = null;
        try {
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            buffer = source.buffer();
            // Reading from a clone leaves the buffered bytes unconsumed in the source's buffer.
            String bodyString = buffer.clone().readString(Charset.forName(StringLookup.lookupString("")));
            onBody(bodyString);
        } finally {
            if (null != buffer) {
                buffer.close();
            }
        }
        return response;
    }
}
