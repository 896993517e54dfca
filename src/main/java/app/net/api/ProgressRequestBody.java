/*
 * Wraps a MultipartBody, passing its length and type through unchanged, and counts the bytes as
 * writeTo streams them. Each write into the forwarding sink adds to the running count and reports
 * that count with the content length to the listener. The wrapped body is then flushed to the real
 * sink.
 */
package app.net.api;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 带进度条回调的请求体
 */
public final class ProgressRequestBody extends RequestBody {

    public final Function2<Long, Long, Unit> listener;


    public final MultipartBody body;

    /**
     * Reset at the start of each writeTo, so every pass counts from zero.
     */
    public long bytesWritten;

    public ProgressRequestBody(MultipartBody body, Function2<? super Long, ? super Long, Unit> listener) {
        this.body = body;
        // The cast narrows the wildcard types so invoke can be called with Long arguments.
        this.listener = (Function2<Long, Long, Unit>) listener;
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        bytesWritten = 0;
        // The content length is read once per pass, and each report carries this same total.
        final long contentLength = contentLength();
        BufferedSink buffer = Okio.buffer(new ForwardingSink(sink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // The listener hears about each chunk before it is forwarded, so the reported
                // count runs ahead of the bytes the real sink has received.
                bytesWritten += byteCount;
                if (listener != null) {
                    listener.invoke(bytesWritten, contentLength);
                }
                super.write(source, byteCount);
            }
        });
        body.writeTo(buffer);
        // The Okio buffer holds bytes until flushed; without this, the tail of the body would not
        // reach the sink and its progress would not be reported.
        buffer.flush();
    }

}
