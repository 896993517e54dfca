/*
 * Sends HTTP requests through OkHttp, with a builder that stores the URL, method, body, listener,
 * response handler and interceptors in the shared record field. newRequestBuilder replaces record,
 * so a builder is filled before execute runs, and execute and its callbacks read record again
 * later. With no network, execute reports a fixed error without sending anything. Otherwise it
 * enqueues the call, decodes the body with the declared or default charset, optionally parses it
 * through the ResponseHandler, and delivers the outcome on the main thread. Calls are also kept
 * weakly in a static map keyed by URL path, and an OkHttp interceptor runs the custom interceptors
 * and retries after a socket timeout.
 */
package app.net.dns;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.camera.home.StringLookup;
import app.account.AccountSdk;
import app.cache.page.NetworkChecker.NetworkHelper;
import client.account.sdk.net.base.AccountCallback;
import client.account.sdk.net.base.Config;
import client.account.sdk.net.base.Interceptor2;
import client.account.sdk.net.base.RequestBuilder2;
import client.account.sdk.net.base.ResponseHandler;

public class ConnectivityChecker extends ConfigHolder<RequestBody> {
    /**
     * Fallback charset, used when the response declares none or declares one that cannot be
     * resolved.
     */
    public final Charset charset = Charset.forName(StringLookup.lookupString(""));
    public OkHttpClient client;
    public Context context;
    /**
     * Assigned by newRequestBuilder; the interceptor, execute and both callbacks all read this
     * field, so creating another builder changes what those later reads see.
     */
    public AbstractRecord<RequestBody> record;
    // pending calls, keyed by the path of their URL
    public static HashMap<String, WeakReference<Call>> callMap = null;

    /**
     * Created lazily the first time a callback runs off the main thread; it posts listener calls
     * to the main looper.
     */
    public Handler handler;
    /**
     * Counts retries after a socket timeout and is reset to 0 in onResponse. On the first timeout
     * getAndAdd returns 0, so one retry runs and the counter becomes 1; a second timeout makes the
     * next check return 1, which ends the loop.
     */
    public AtomicInteger retryCount = new AtomicInteger(0);

    static {
        // Calls the lookup once when the class loads and discards the result.
        StringLookup.lookupString("");
    }

    /**
     * Builder that writes each setting into the fields inherited from AbstractRecord and returns
     * itself for chaining; build hands back the Config passed in, which is the owning
     * ConnectivityChecker.
     */
    public static class BodyReader extends AbstractRecord {
        public BodyReader(Config tConfig) {
            super(tConfig);
        }

        @Override
        public Config build() {
            return config;
        }

        @Override
        public RequestBuilder2 setListener(AccountCallback tListener) {
            storeListener(tListener);
            return this;
        }

        @Override
        public RequestBuilder2 setRequest(Object arg) {
            // Only a RequestBody is accepted here; any other argument type fails the cast with
            // ClassCastException.
            storeBody((RequestBody) arg);
            return this;
        }

        @Override
        public RequestBuilder2 setUrl(String arg) {
            storeUrl(arg);
            return this;
        }

        @Override
        public RequestBuilder2 addInterceptor(Interceptor2 arg) {
            // Null interceptors are ignored, and the list is only created on the first real one,
            // so interceptors stays null when none were added; execute and the OkHttp interceptor
            // both test for that.
            if (arg == null) {
                return this;
            } else if (interceptors == null) {
                interceptors = new ArrayList<>();
            }
            interceptors.add(arg);

            return this;
        }

        // The executor's connect and read timeouts are fixed; a per-request one is not kept.
        @Override
        public RequestBuilder2 setTimeout(int timeout) {
            return this;
        }

        @Override
        public RequestBuilder2 setResponseHandler(ResponseHandler arg) {
            // status holds the ResponseHandler; when it is null, the callbacks pass the raw body
            // string to onSuccess.
            status = arg;
            return this;
        }

        @Override
        public RequestBuilder2 setMethod(int method) {
            storeMethod(method);

            return this;
        }

        public BodyReader storeListener(AccountCallback source) {
            listener = source;

            return this;
        }

        public BodyReader storeUrl(String source) {
            // label holds the URL string that execute sends to and uses for the path key in
            // callMap.
            label = source;
            return this;
        }

        public BodyReader storeMethod(int method) {
            this.method = method;

            return this;
        }

        public BodyReader storeBody(RequestBody body) {
            this.body = body;

            return this;
        }

    }

    /**
     * Creates the shared map on first use and checks again under the class lock, so concurrent
     * first calls create only one map.
     */
    public static void initCallMap() {
        if (callMap == null) {
            synchronized (ConnectivityChecker.class) {
                if (callMap == null) {
                    callMap = new HashMap<>();
                }
            }
        }
    }

    public ConnectivityChecker(Context context) {
        this.context = context.getApplicationContext();
        // Reads and writes time out after 30 seconds and connects after 10, and host names go
        // through SystemDnsResolver.
        client = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .dns(new SystemDnsResolver())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Without recorded interceptors, the request passes straight through at
                        // the final proceed.
                        if(record != null && record.interceptors != null) {
                            Response response = null;
                            try {
                                try {
                                    // Each interceptor may return a replacement request, and null
                                    // keeps the current one, so changes build on each other in
                                    // list order.
                                    for (Interceptor2 interceptor2 : record.interceptors) {
                                        Request temp = (Request) interceptor2.modifyRequest(request);
                                        if (temp != null) {
                                            request = temp;
                                        }
                                    }
                                    response = chain.proceed(request);
                                    // Every interceptor sees the response, and then the list is
                                    // cleared so the next request through this record does not run
                                    // them again.
                                    for (Interceptor2 interceptor2 : record.interceptors) {
                                        interceptor2.process(response);
                                    }
                                    record.interceptors.clear();
                                    return response;
                                } catch (SocketTimeoutException e) {
                                    // retried below
                                }
                            } catch (Exception e){
                                // an answer already received is kept, so the request is not sent twice
                                return response != null ? response : chain.proceed(request);
                            }
                            // after a timeout, one more attempt until the next response resets the counter
                            while (retryCount.getAndAdd(1) < 1) {
                                try {
                                    response = chain.proceed(request);
                                    for (Interceptor2 interceptor2 : record.interceptors) {
                                        interceptor2.process(response);
                                    }
                                    record.interceptors.clear();

                                    return response;
                                } catch (SocketTimeoutException ee) {
                                    continue;
                                } catch (Exception ee) {
                                    return response != null ? response : chain.proceed(request);
                                }
                            }

                            // Reached when the retry loop ends without returning because the
                            // counter was already at 1 or more; this last attempt skips the
                            // interceptors, and its timeout propagates to onFailure.
                            return chain.proceed(request);
                        }

                        return chain.proceed(request);
                    }
                })
                .build();
    }

    private Charset getCharset() {
        return charset;
    }

    @Override
    public RequestBuilder2<RequestBody> newRequestBuilder() {
        record = new BodyReader(this);
        return (RequestBuilder2<RequestBody>) record;
    }

    @Override
    public void execute() {
        // When offline, each interceptor is called with a null response and its errors are
        // swallowed, the listener gets -4114 and onFinish, and onStart is never called.
        if (!NetworkHelper.isAvailable(context)) {
            if (AccountSdk.getCookieProvider() != null) {
                Bundle bundle = new Bundle();
                String url = record.label;
                bundle.putString(StringLookup.lookupString(""), url);
                bundle.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                // The same event id is used for the offline, failure and success reports; the
                // bundle carries the URL and an outcome string.
                AccountSdk.getCookieProvider().trackEvent(67244149, bundle);
            }
            if (record.interceptors != null) {
                for (Interceptor2 interceptor2 : record.interceptors) {
                    try {
                        interceptor2.process(null);
                    } catch (Exception e) {
                    }
                }
                record.interceptors.clear();
            }
            if (record.listener != null) {
                record.listener.onError(-4114, StringLookup.lookupString(""));
                record.listener.onFinish();
            }

            return;
        }

        Request.Builder request = new Request.Builder().url(record.label);
        // 34 selects GET and 17 selects POST with the stored body; any other value leaves OkHttp's
        // default method, GET.
        switch (record.method) {
            case 34:
                request.get();
                break;
            case 17:
                request.post(record.body);
                break;
            default:
                break;
        }

        if (record.listener != null) {
            // onStart runs on the calling thread before the call is enqueued.
            record.listener.onStart();
        }

        final Call call = client.newCall(request.build());
        call.enqueue(new Callback() {
            String responseBody = null;

            @Override
            public void onFailure(Call call, final IOException e) {
                // Listener calls happen directly when already on the main thread; otherwise they
                // are posted there, which is the usual case because OkHttp delivers enqueued
                // callbacks on its own threads.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    if (record.listener != null) {
                        record.listener.onError(-4113, e.getMessage());
                        record.listener.onFinish();
                    }
                } else {
                    if (handler == null) {
                        handler = new Handler(Looper.getMainLooper());
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (record.listener != null) {
                                record.listener.onError(-4113, e.getMessage());
                                record.listener.onFinish();
                            }
                        }
                    });
                }

                // Tracking runs on the callback thread, independent of the posted listener calls,
                // and records the exception message as the outcome.
                if (AccountSdk.getCookieProvider() != null) {
                    Bundle bundle = new Bundle();
                    String url = record.label;
                    bundle.putString(StringLookup.lookupString(""), url);
                    String err = e.getMessage();
                    bundle.putString(StringLookup.lookupString(""), err);
                    AccountSdk.getCookieProvider().trackEvent(67244149, bundle);
                }
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // Any received response resets the counter, so a later timeout gets its one retry
                // again.
                retryCount.set(0);
                ResponseBody body = response.body();
                MediaType mediaType = body.contentType();
                Charset charset = getCharset();
                // mediaType.charset returns the declared charset or the given default; a lookup
                // that throws leaves the default in place.
                if (mediaType != null) {
                    try {
                        charset = mediaType.charset(getCharset());
                    } catch (Exception e) {
                    }
                }
                try {
                    // The whole body is read into memory; if reading or decoding fails, the code
                    // reports -4113 on the callback thread and returns early, which skips
                    // tracking.
                    this.responseBody = new String(body.bytes(), charset.name());
                } catch (Exception e) {
                    record.listener.onError(-4113, e.getMessage());
                    record.listener.onFinish();
                    return;
                }
                // The decoded string is kept in the callback's field so the posted Runnable can
                // read it after onResponse has returned.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    if (record.listener != null) {
                        try {
                            if (record.status == null) {
                                record.listener.onSuccess(this.responseBody);
                            } else {
                                // A CodedException from parse becomes onError with its own code
                                // and message, and onFinish follows in both outcomes.
                                record.listener.onSuccess(record.status.parse(false, this.responseBody));
                            }
                        } catch (CodedException e) {
                            record.listener.onError(e.getCode(), e.getMessage());
                        }
                        record.listener.onFinish();
                    }
                } else {
                    if (handler == null) {
                        handler = new Handler(Looper.getMainLooper());
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (record.listener != null) {
                                try {
                                    if (record.status == null) {
                                        record.listener.onSuccess(responseBody);
                                    } else {
                                        record.listener.onSuccess(record.status.parse(false, responseBody));
                                    }
                                } catch (CodedException e) {
                                    record.listener.onError(e.getCode(), e.getMessage());
                                }
                                record.listener.onFinish();
                            }
                        }
                    });
                }

                if (AccountSdk.getCookieProvider() != null) {
                    Bundle bundle = new Bundle();
                    String url = record.label;
                    bundle.putString(StringLookup.lookupString(""), url);
                    bundle.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                    AccountSdk.getCookieProvider().trackEvent(67244149, bundle);
                }
            }
        });

        // Registration happens after enqueue and is keyed only by URL path, so a later request
        // with the same path replaces the earlier entry; the weak reference does not keep a
        // finished call alive.
        initCallMap();
        Uri uri = Uri.parse(record.label);
        if (uri.getPath() != null) {
            callMap.put(uri.getPath(), new WeakReference<Call>(call));
        }
    }
}
