/*
 * Sends one HTTP request through the shared OkHttp client and reduces the outcome to an HttpResult
 * holding a status, a code and the body bytes. sendRequest builds a RequestTask and runs doRequest
 * on the calling thread. The task adds injected and caller headers, encodes the body according to
 * its method number, executes the call, then decodes the response through readBytes using the same
 * method number. call() runs the same path and then passes the result to any callback stored in
 * callbacks under the request URL. handleError turns exception types into negative codes.
 */
package app.net.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.net.HeaderInjector;
import app.cache.page.AppContextHolder;
import app.io.crc.StreamUtils;
import support.core.request.RequestTimeoutException;
import support.core.session.BundleLoginHandler;

public class NetworkClient {

    /**
     * Volatile is needed for the double-checked locking below, so other threads see a fully built
     * instance once the field is non-null.
     */
    public static volatile NetworkClient instance;

    public Context context;

    public static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    public final ExecutorService executor = Executors.newFixedThreadPool(8);

    public final HashMap<String, ResponseCallback> callbacks = new HashMap<>();

    public static NetworkClient getInstance() {
        if (instance == null) {
            synchronized (NetworkClient.class) {
                if (instance == null) {
                    NetworkClient created = new NetworkClient();
                    created.context = AppContextHolder.getContext();
                    // Publishing only after context is set means readers never get an instance
                    // whose context is still unset.
                    instance = created;
                }
            }
        }
        return instance;
    }


    /**
     * 执行网络请求
     */
    public HttpResult sendRequest(String url, byte[] data, int type, ArrayMap<String, String> headers) {
        RequestTask task = new RequestTask(url, data, type, headers);
        return task.doRequest();
    }

    /**
     * The checks form one chain, so the first matching type wins. An exception that matches none
     * leaves code at its previous value, which is the default -1 when called from doRequest.
     */
    public final void handleError(HttpResult httpResult, Exception e) {
        //这里做错误处理
        if (e instanceof SocketTimeoutException) {
            httpResult.code = -10;
        } else if (e instanceof UnknownHostException) {
            httpResult.code = -11;
        } else if (e instanceof UnknownServiceException) {
            httpResult.code = -12;
        } else if (e instanceof ProtocolException) {
            httpResult.code = -13;
        } else if (e instanceof SocketException) {
            httpResult.code = -14;
        } else if (e instanceof SSLException) {
            httpResult.code = -15;
        } else if (e instanceof BundleLoginHandler) {
            httpResult.code = -16;
        } else if (e instanceof RequestTimeoutException) {
            httpResult.code = -17;
        }

    }


    public class RequestTask implements Callable<HttpResult> {

        public final String url;
        public byte[] body;
        public final int method;
        public ArrayMap<String, String> headers;


        /**
         * Copying the caller's map keeps later changes to it from altering this request; null
         * headers leave the field null, and doRequest then skips them.
         */
        public RequestTask(String url, byte[] body, int method, ArrayMap<String, String> headers) {
            this.url = url;
            this.body = body;
            this.method = method;
            if (headers != null) {
                this.headers = new ArrayMap<>(headers);
            }
        }


        public final HttpResult doRequest() {
            final HttpResult httpResult = new HttpResult();
            // A flag of 1 means the request gets no body.
            int uploadFlag = getUploadFlag();

            OkHttpClient client = OkHttpHelper.getClient();
            final Request.Builder builder = new Request.Builder();

            HeaderInjector.inject(context, builder);

            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    builder.addHeader(headers.keyAt(i), headers.valueAt(i));
                }
            }

            // With no post call, OkHttp's builder sends a GET, so methods 4 and 5 send no body;
            // every other method POSTs the encoded bytes as application/octet-stream.
            if (uploadFlag == 1) {
                builder.url(url);
            } else {
                byte[] bytes = encodeBody(body);
                RequestBody requestBody = RequestBody.create(OCTET_STREAM, bytes);
                builder.url(url).post(requestBody);
            }
            final Request request = builder.build();
            Response response = null;
            try {
                // Failures are not rethrown; handleError records a code and response stays null,
                // which leads to status -2 just below.
                response = OkHttpHelper.execute(client, request);
            } catch (Exception e) {
                e.toString();
                handleError(httpResult, e);
            }
            if (response == null) {
                httpResult.status = -2;
                return httpResult;
            }

            onResponseReceived(response);

            int code = response.code();
            // A code of -1 is stored as -2; any other code, including non-2xx codes, is copied
            // unchanged.
            if (code == -1) {
                httpResult.code = -2;
            } else {
                httpResult.code = code;
            }

            // Only 2xx codes count as success. For example, 404 gives status -5, and the response
            // is closed without its body being read.
            httpResult.status = code >= 200 && code < 300 ? 0 : -5;
            if (httpResult.status != 0) {
                response.close();
            }

            FilterInputStream inputStream = null;
            if (httpResult.status == 0) {
                try {
                    final ResponseBody body = response.body();
                    // CacheRecord wraps the raw byte stream; when the Content-Encoding header says
                    // gzip, that stream is also decompressed before decoding.
                    CacheRecord cacheStream = new CacheRecord(body.byteStream());
                    if (OkHttpHelper.isGzip(response)) {
                        inputStream = new GZIPInputStream(cacheStream);
                    } else {
                        inputStream = cacheStream;
                    }
                    final byte[] data = readBytes(inputStream);
                    httpResult.data = data;
                    // A successful HTTP code with a null or empty decoded body still reports
                    // failure as status -6.
                    if (data == null || data.length <= 0) {
                        httpResult.status = -6;
                    } else {
                        httpResult.status = 0;
                    }
                    response.close();
                } catch (Exception e) {
                    // Any read or decompression failure gives status -3, while code keeps the HTTP
                    // code set above.
                    httpResult.status = -3;
                } finally {
                    // This runs on both the success and failure paths, so the stream opened above
                    // is always closed.
                    StreamUtils.closeQuietly(inputStream);
                }
            }
            return httpResult;
        }

        /**
         * Methods 4 and 5 map to 1, which doRequest treats as a bodyless request; every other
         * method maps to 0.
         */
        public final int getUploadFlag() {
            return (method == 4) || (method == 5) ? 1 : 0;
        }

        /**
         * The body's form depends on the method: 1 applies shuffle then reverse, 2 applies
         * transform(5, 94), and any other value passes through toBytes only. A null body gives
         * null.
         */
        public final byte[] encodeBody(byte[] body) {
            if (body == null) {
                return null;
            }
            AdLoadCallback writer = new AdLoadCallback(body);
            switch (method) {
                case 1:
                    writer.shuffle();
                    writer.reverse();
                    return writer.toBytes();
                case 2:
                    writer.transform(5, 94);
                    return writer.toBytes();
                default:
                    return writer.toBytes();
            }

        }

        /**
         * Picks the decoder by the same method number used in encodeBody: 2 uses wrapLong, 1 uses
         * readPlain, and any other value uses readAll.
         */
        public final byte[] readBytes(InputStream inputStream) {
            if (inputStream == null) {
                return null;
            }
            switch (method) {
                case 2:
                    return ActionMessage.wrapLong(inputStream);
                case 1:
                    return ActionMessage.readPlain(inputStream);
                default:
                    return ActionMessage.readAll(inputStream);
            }
        }

        /**
         * An exception thrown by doRequest is turned into a result with status -3 instead of being
         * rethrown. The callback is looked up by URL only when the URL is non-empty.
         */
        @Override
        public HttpResult call() throws Exception {
            HttpResult result;
            try {
                result = doRequest();
            } catch (Exception e) {
                result = new HttpResult();
                result.status = -3;
            }

            ResponseCallback callback = null;
            if (!TextUtils.isEmpty(url)) {
                callback = callbacks.get(url);
            }

            if (callback != null) {
                callback.onResult(result);
            }
            return result;
        }

        // 收到响应后的处理钩子，目前不做任何处理
        public final void onResponseReceived(Response response) {
        }


    }


    /**
     * Status is 0 on success, -1 before anything is set, -2 when no response arrived, -5 for a
     * non-2xx code, -6 for an empty body and -3 for a read failure; code holds the HTTP code or an
     * error code from handleError.
     */
    public static class HttpResult {

        public byte[] data = null;
        public int status = -1;
        public int code = -1;
    }


    public interface ResponseCallback {
        void onResult(HttpResult httpResult);
    }
}
