/*
 * Sends POST requests through one shared OkHttpClient and delivers parsed JSON results or errors
 * on the main thread. sendRequest builds a binary or text body, enqueues the call, records it in
 * calls under a new id from requestIds and returns that id, or -1 when the body or URL cannot be
 * built. Completion paths call the success or error listener and then cancelRequest, which cancels
 * the call if needed and removes it from calls. getClient creates the client and the main-thread
 * Handler together, so mainHandler is null until a client exists.
 */
package network.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import app.camera.home.StringLookup;

import network.api.ErrorCallback;
import network.api.ErrorResult;
import network.api.JsonResult;
import network.api.SuccessCallback;
import app.storage.Compressor;
import app.net.request.ResponseRequest;

public class HttpHelper {

    /**
     * Ids start at 0 and rise by one for each enqueued call, and a request that fails before
     * enqueueing takes no id.
     */
    public static AtomicInteger requestIds = new AtomicInteger(0);

    /**
     * Assigned only inside getClient, in the same step that creates client.
     */
    public static Handler mainHandler = null;

    /**
     * volatile so the unsynchronized check in getClient sees a fully built client.
     */
    public static volatile OkHttpClient client = null;

    public static MediaType binaryType = MediaType.parse(
            StringLookup.lookupString("")
    );

    public static final MediaType textType = MediaType.parse(
            StringLookup.lookupString("")
    );

    /**
     * Maps request ids to in-flight calls, and entries are removed through cancelRequest when a
     * request finishes or is cancelled.
     */
    public static SparseArray<Call> calls = new SparseArray<Call>();

    /**
     * Returns true only when a call is stored under requestId, which it cancels unless already
     * cancelled and then removes, while a missing client, an empty table or a negative id such as
     * -1 returns false.
     */
    public static boolean cancelRequest(final int requestId) {
        if (client != null) {
            if (calls.size() > 0 && requestId >= 0) {
                Call c = getCall(requestId);
                if (c != null) {
                    if (!c.isCanceled()) {
                        c.cancel();
                    }
                    removeCall(requestId);
                    return true;
                }
            }
        }
        return false;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static int sendRequest(ResponseRequest request) {
        // Must run first because the body-error path below posts through mainHandler, which
        // getClient creates.
        obtainClient();

        final SuccessCallback successListener = request.getSuccessListener();
        final ErrorCallback errorListener = request.getErrorListener();

        final String reqUrl = request.getUrl();
        final ResponseRequest req = request;

        final RequestBody body;

        try {
            byte[] bodyBytes = request.getBodyBytes();
            if (request.isBinary()) {
                body = RequestBody.create(binaryType, bodyBytes);
            } else {
                // Text bodies are decoded from the bytes using the request's charset, and OkHttp
                // re-encodes the string with the charset in textType, or UTF-8 if it names none.
                String bodyText = new String(bodyBytes, request.getCharset());
                body = RequestBody.create(textType, bodyText);
            }
        } catch (final Exception e) {
            e.printStackTrace();

            // The caller already has -1 by the time this runs, and the error reaches the listener
            // later on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onError(new ErrorResult(e));
                    }

                    cancelRequest(req.getId());
                }
            });
            return -1;
        }

        Request.Builder requestBuilder = new Request.Builder();

        Headers headers = request.buildHeaders();

        if (headers != null) {
            requestBuilder.headers(headers);
        }

        try {
            requestBuilder.url(reqUrl);
        } catch (Exception e) {
            // An invalid URL returns -1 on this path without calling any listener.
            return -1;
        }

        requestBuilder.post(body);

        Request okRequest = requestBuilder.build();

        Call call = client.newCall(okRequest);

        // OkHttp calls these methods on a worker thread, so each result is posted to the main
        // thread before listeners run.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorListener != null) {
                            errorListener.onError(new ErrorResult(e));
                        }

                        cancelRequest(req.getId());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                try {
                    // The body is read to a string on the worker thread, and only that string and
                    // the success flag travel into the main-thread runnable.
                    final String bodyText = response.body().string();
                    final boolean successful = response.isSuccessful();

                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // A non-2xx status and an empty body are both treated as errors.
                            if (!successful || TextUtils.isEmpty(bodyText)) {
                                if (errorListener != null) {
                                    errorListener.onError(new ErrorResult(
                                            StringLookup.lookupString("")
                                    ));
                                }

                                cancelRequest(req.getId());
                            } else {
                                try {
                                    String charsetName = req.getCharset();

                                    String json = bodyText;

                                    // A non-empty response header selects a codec for the body
                                    if (response.headers() != null && !TextUtils.isEmpty(
                                            response.headers().get(
                                                    StringLookup.lookupString("")
                                            ))) {

                                        String name = response.headers().get(
                                                StringLookup.lookupString("")
                                        );
                                        // The header value chooses the Compressor, and the body is
                                        // encoded to bytes, decompressed and decoded again, all
                                        // with the request's charset.
                                        Compressor c = Compressor
                                                .getInstance(name);

                                        String info = new String(
                                                c.decompress(bodyText.getBytes(charsetName)),
                                                charsetName);

                                        json = info;
                                    }

                                    // A body that is not a JSON object throws here and is reported
                                    // to the error listener below.
                                    JSONObject data = new JSONObject(json);

                                    JsonResult ret = new JsonResult();

                                    ret.data = data;

                                    if (successListener != null) {
                                        // This path always passes null as the second argument.
                                        successListener.onResult(ret, null);
                                    }

                                    cancelRequest(req.getId());
                                } catch (Throwable tr) {
                                    tr.printStackTrace();

                                    if (errorListener != null) {
                                        errorListener.onError(new ErrorResult(tr));
                                    }

                                    cancelRequest(req.getId());
                                }
                            }
                        }
                    });
                } catch (Throwable tr) {
                    // Failures while reading the body are reported directly on the worker thread,
                    // not through mainHandler.
                    tr.printStackTrace();

                    if (errorListener != null) {
                        errorListener.onError(new ErrorResult(tr));
                    }

                    cancelRequest(req.getId());
                }
            }
        });

        // The id is stored with the call and written back to the request so that the callbacks'
        // cancelRequest(req.getId()) can find and remove the entry.
        int reqId = requestIds.getAndIncrement();
        putCall(reqId, call);
        request.setId(reqId);
        return reqId;
    }

    /**
     * Forgets all tracked calls without cancelling them, then makes sure a client exists while
     * keeping any existing one.
     */
    public static void reset() {
        if (calls != null) {
            calls.clear();
        }

        getClient();
    }

    /**
     * Builds the client once with 30-second connect, write and read timeouts and creates
     * mainHandler on the main Looper at the same moment.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpHelper.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();

                    builder.connectTimeout(30000, TimeUnit.MILLISECONDS);
                    builder.writeTimeout(30000, TimeUnit.MILLISECONDS);

                    configureTls(builder);

                    builder.readTimeout(30000, TimeUnit.MILLISECONDS);

                    client = builder.build();
                    mainHandler = new Handler(
                            Looper.getMainLooper());
                }
            }
        }

        return client;
    }

    public static void putCall(int reqId, Call call) {
        calls.put(reqId, call);
    }

    public static Call getCall(int reqId) {
        return calls.get(reqId);
    }

    public static void removeCall(int reqId) {
        calls.remove(reqId);
    }

    public static OkHttpClient obtainClient() {
        return HttpHelper.getClient();
    }

    /**
     * Sets an SSL socket factory on the builder only when a platform X509TrustManager was found
     * and an SSLContext for the looked-up protocol was obtained, and otherwise leaves the builder
     * unchanged.
     */
    public static void configureTls(OkHttpClient.Builder builder) {
        X509TrustManager trustManager = null;

        SSLContext sslContext = null;

        try {
            // Server certificates are checked against the platform trust store
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // The first X509TrustManager returned is used both to initialise the context and by
            // OkHttp for certificate checks.
            for (TrustManager candidate : factory.getTrustManagers()) {
                if (candidate instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) candidate;
                    break;
                }
            }

            sslContext = SSLContext.getInstance(
                    StringLookup.lookupString(""));

            if (sslContext != null && trustManager != null) {
                sslContext.init(null, new TrustManager[] { trustManager },
                        new SecureRandom());
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        if (sslContext != null && trustManager != null) {
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        }
    }

}
