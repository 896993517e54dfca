/*
 * Runs one HTTP request for a WebRequestHandler, either blocking through execute or asynchronously
 * through enqueue and RetryingCallback, and turns the response into an ApiResult using the
 * RequestCallback's parse. The constructor cross-links callback, handler and task, lazily builds
 * one of two shared static base clients chosen by group, then derives a per-task client that
 * carries the handler as an interceptor. Both paths build the request with buildRequest and check
 * the aborted flag between steps, so an abort surfaces as an AbortException. Statuses of 400 or
 * above become code -2 results, and exceptions become code -1.
 */
package app.net;

import android.content.Context;

import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.camera.home.StringLookup;
import app.cache.page.AppContextHolder;
import app.cache.page.NetworkChecker;
import app.net.interceptor.WebRequestHandler;
import app.cache.request.RequestCallback;
import app.net.metrics.MetricsEventListener;
import app.net.metrics.MetricsEventListenerFactory;
import app.net.tls.DnsCache;
import app.net.tls.TlsSessionCompat;
import okhttp3.internal.Util;

/**
 * HTTP任务类
 *
 */
public class HttpTask<T> {

    public final Context context;
    /**
     * Copied into each RetryingCallback; the blocking execute path never retries.
     */
    public boolean retryEnabled;
    public RequestCallback<T> requestCallback;
    public RetryingCallback retryCallback;
    public WebRequestHandler handler;

    /**
     * Read only by throwIfAborted, so setting it takes effect at the next check between steps.
     */
    public boolean aborted;
    /**
     * Handed to RetryingCallback and null-checked before flush; the constructors never set it.
     */
    public MetricsSink metricsSink;
    /**
     * Per-task client derived from a shared base, so it uses the base's dispatcher and connection
     * pool.
     */
    public OkHttpClient client;

    // 静态单例客户端
    public static OkHttpClient primaryClient;
    /**
     * Lazily built shared bases; every task client is derived from one of them through newBuilder.
     */
    public static OkHttpClient secondaryClient;

    public HttpTask(Context context, WebRequestHandler handler, RequestCallback<T> callback) {
        this(context, handler, callback, false, null);
    }

    public HttpTask(Context context, WebRequestHandler handler, RequestCallback<T> callback,
                    boolean enableRetry, ClientConfigurer configurer) {
        this(context, handler, callback, enableRetry, configurer, "");
    }

    public HttpTask(Context context, WebRequestHandler handler, RequestCallback<T> callback,
                    boolean enableRetry, ClientConfigurer configurer, String group) {
        this.context = context;
        this.retryEnabled = enableRetry;
        this.requestCallback = callback;
        this.handler = handler;

        // Both links are made before the client is built, because the handler becomes that
        // client's interceptor.
        callback.setRequest(handler);
        handler.attach(this);

        // 根据不同的分组使用不同的HTTP客户端
        if (StringLookup.lookupString("").equals(group)) {
            // 初始化主客户端
            if (primaryClient == null) {
                // 创建线程池和调度器
                ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 20, 10, TimeUnit.SECONDS,
                        new SynchronousQueue<>(), Util.threadFactory(StringLookup.lookupString(""), false));

                Dispatcher dispatcher = new Dispatcher(executor);
                dispatcher.setMaxRequests(64); // 最大并发请求数
                dispatcher.setMaxRequestsPerHost(16); // 每个主机的最大并发请求数

                OkHttpClient.Builder primaryBuilder = new OkHttpClient.Builder()
                        .followRedirects(true)
                        .dispatcher(dispatcher)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        // 最多保留1个空闲连接
                        .connectionPool(new ConnectionPool(1, 1, TimeUnit.SECONDS))
                        .hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String s, SSLSession sslSession) {
                                // Delegates to the platform default verifier at each handshake, so
                                // a later change to that default applies here too.
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                            }
                        })
                        .retryOnConnectionFailure(true);

                // If building throws AssertionError, the builder is limited to the CLEARTEXT
                // connection spec and built again, so a base client still exists for later tasks.
                try {
                    primaryClient = primaryBuilder.build();
                } catch (java.lang.AssertionError e) {
                    primaryBuilder.connectionSpecs(Collections.unmodifiableList(
                            Collections.singletonList(ConnectionSpec.CLEARTEXT)));
                    primaryClient = primaryBuilder.build();
                }
            }
            // Built on every construction, even when the base already exists, so each task gets
            // its own interceptor and listener.
            client = buildPrimaryClient(handler, configurer);

        } else {
            // 初始化辅客户端
            if (secondaryClient == null) {
                // 创建线程池和调度器
                ThreadPoolExecutor secondaryExecutor = new ThreadPoolExecutor(0, 20, 10, TimeUnit.SECONDS,
                        new SynchronousQueue<Runnable>(), Util.threadFactory(StringLookup.lookupString(""), false));

                Dispatcher secondaryDispatcher = new Dispatcher(secondaryExecutor);
                secondaryDispatcher.setMaxRequests(64); // 最大并发请求数
                secondaryDispatcher.setMaxRequestsPerHost(16); // 每个主机的最大并发请求数

                OkHttpClient.Builder secondaryBuilder = new OkHttpClient.Builder()
                        .followRedirects(true)
                        .dispatcher(secondaryDispatcher)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        // 最多保留1个空闲连接
                        .connectionPool(new ConnectionPool(1, 1, TimeUnit.SECONDS))
                        .hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String s, SSLSession sslSession) {
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                            }
                        })
                        .retryOnConnectionFailure(true);

                try {
                    secondaryClient = secondaryBuilder.build();
                } catch (java.lang.AssertionError e) {
                    secondaryBuilder.connectionSpecs(Collections.unmodifiableList(
                            Collections.singletonList(ConnectionSpec.CLEARTEXT)));
                    secondaryClient = secondaryBuilder.build();
                }
            }
            client = buildSecondaryClient(handler, configurer);
        }

        // 距启动时间超过20秒时处理客户端的sslSocketFactory
        if (System.currentTimeMillis() - AppContextHolder.getStartTime() > 20000) {
            TlsSessionCompat.applyTo(client.sslSocketFactory());
        }
    }

    public Context getContext() {
        return context;
    }

    public void enqueue(ResultCallback<T> callback) {
        // Each call replaces retryCallback and snapshots the current metricsSink, client and
        // retryEnabled.
        retryCallback = new RetryingCallback(context, handler, metricsSink, client, callback, retryEnabled);
        retryCallback.start();
    }

    /**
     * Forces a network fetch and replaces the looked-up header with the device user agent, plus a
     * separator and the handler's suffix when one is given. The handler then fills in the rest in
     * a fixed order: applyRequest, beforeRequest, injectHeaders, afterRequest.
     */
    public final Request buildRequest(WebRequestHandler handler) throws Exception {
        HttpUrl url = handler.getUrl();

        String headerValue = app.sdk.core.DeviceInfo.getUserAgent();
        String suffix = handler.getSuffix();
        if (suffix != null) {
            String sep = StringLookup.lookupString("");
            headerValue += sep + suffix;
        }

        Request.Builder builder = new Request.Builder()
                .url(url)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .removeHeader(StringLookup.lookupString(""))
                .addHeader(StringLookup.lookupString(""), headerValue);

        handler.applyRequest(builder);
        handler.beforeRequest();
        handler.injectHeaders(this.context, builder);
        handler.afterRequest();

        return builder.build();
    }

    /**
     * Blocking, so it must run off the main thread. An error status returns -2 before any parsing;
     * any exception, an abort included, returns -1.
     */
    @WorkerThread
    public ApiResult<T> execute() {
        ApiResult<T> result;
        Response response = null;

        try {
            throwIfAborted();
            handler.prepare();
            Request request = buildRequest(handler);

            throwIfAborted();
            response = client.newCall(request).execute();

            if (response != null && isHttpError(response.code())) {
                // Returned from inside try, so the finally block still closes the response.
                return new ApiResult<>(-2, response.code());
            }

            throwIfAborted();
            result = handleResponse(null, response);
        } catch (Exception e) {
            // A timeout before any response gives -1 with httpCode 0; a parse failure after a 200
            // gives -1 with 200, and the exception is kept in both cases.
            result = new ApiResult<>(-1, response != null ? response.code() : 0, e);
        } finally {
            if (response != null) {
                response.close();
            }
        }

        if (result.code == -1 && retryEnabled) {
            // 同步请求不重试
        }

        return result;
    }

    public final void throwIfAborted() throws AbortException {
        if (aborted) {
            throw new AbortException();
        }
    }

    /**
     * Used by both paths; callback is null when called from execute. An error status yields -2 and
     * an HttpException whose message is a looked-up prefix plus the status. Otherwise the body
     * goes through requestCallback.parse.
     */
    public ApiResult<T> handleResponse(ResultCallback<T> callback, Response response) throws IOException {
        throwIfAborted();

        // 读取响应体长度
        ResponseBody body = response.body();
        long contentLength = body != null ? body.contentLength() : 0;
        throwIfAborted();

        ApiResult<T> result;
        int code = response.code();

        if (isHttpError(code)) {
            result = new ApiResult<>(-2, code);
            if (callback != null) {
                callback.onFailure(new HttpException(StringLookup.lookupString("") + code));
            }
        } else {
            throwIfAborted();
            result = this.requestCallback.parse(response);
            if (result != null) {
                // parse may return null; onSuccess then receives that null result unchanged.
                result.httpCode = code;
            }
            if (callback != null) {
                callback.onSuccess(result);
            }
        }

        return result;
    }

    public MetricsSink getMetricsSink() {
        return this.metricsSink;
    }

    /**
     * For example, 404 and 500 count as errors, while 302 and 304 do not.
     */
    public static boolean isHttpError(int code) {
        return code >= 400; // HTTP错误通常是400及以上
    }

    /**
     * OkHttp callback for the async path. start builds and enqueues a call, onResponse hands the
     * response to handleResponse, and onFailure either runs start again or reports to the
     * ResultCallback.
     */
    public class RetryingCallback implements Callback {
        public ResultCallback<T> callback;
        public boolean retryEnabled;
        public int retryCount;
        public WebRequestHandler handler;
        public MetricsSink metricsSink;
        public Context context;
        public OkHttpClient client;
        public Call call;

        public RetryingCallback(Context context, WebRequestHandler handler,
                         MetricsSink metricsSink, OkHttpClient client,
                         ResultCallback<T> callback, boolean retry) {
            this.callback = callback;
            this.client = client;
            this.retryEnabled = retry;
            this.context = context;
            this.handler = handler;
            this.metricsSink = metricsSink;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // 网络错误重试判断
            if (retryEnabled && this.retryCount < 0 && NetworkChecker.NetworkHelper.isAvailable(this.context) && !(e instanceof AbortException)) {
                retryCount++;
                if (metricsSink != null) {
                    metricsSink.flush();
                }
                start();
            } else if (callback != null) {
                callback.onFailure(e);
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            HttpTask.notifyResponseReceived(HttpTask.this, response);
            try {
                handleResponse(callback, response);
            } catch (IOException t) {
                // An abort found while handling is routed to onFailure, so the caller hears of it
                // the same way as a network failure; other IOExceptions propagate out of
                // onResponse.
                if (t instanceof AbortException) {
                    onFailure(call, t);
                } else {
                    throw t;
                }
            } finally {
                // Closed in every case, including after an abort or a rethrow.
                response.close();
            }
        }

        /**
         * Re-runs prepare and rebuilds the request on each attempt, so a retry picks up fresh
         * headers. Any exception while preparing or building is wrapped in an IOException and
         * passed to onFailure with a null call.
         */
        public void start() {
            try {
                HttpTask.checkAborted(HttpTask.this);
                HttpTask.getHandler(HttpTask.this).prepare();
                Request request = HttpTask.buildRequestFor(HttpTask.this, this.handler);
                RequestBody requestBody = request.body();
                long len = requestBody != null ? requestBody.contentLength() : 0;
                HttpTask.checkAborted(HttpTask.this);
                call = client.newCall(request);
                call.enqueue(this);
            } catch (Exception e) {
                onFailure(null, new IOException(e));
            }
        }
    }

    /**
     * Static helpers that take the task explicitly; RetryingCallback reaches the task's abort
     * check, handler and request building through them.
     */
    public static void checkAborted(HttpTask task) throws AbortException {
        task.throwIfAborted();
    }

    public static WebRequestHandler getHandler(HttpTask task) {
        return task.handler;
    }

    public static Request buildRequestFor(HttpTask task, WebRequestHandler handler) throws Exception {
        return task.buildRequest(handler);
    }

    public static void notifyResponseReceived(HttpTask task, Response response) {
        task.onResponseReceived(response);
    }

    public final void onResponseReceived(Response response){
    }

    /**
     * Requires primaryClient to be built, as the constructor ensures. Adds the handler as an
     * application interceptor and a metrics listener factory, and swaps in FallbackDns after the
     * 20-second mark. The configurer is applied last, so it can override any of these.
     */
    public static OkHttpClient buildPrimaryClient(WebRequestHandler handler, ClientConfigurer configurer) {
        OkHttpClient.Builder builder = primaryClient.newBuilder()
                .addInterceptor(handler)
                .eventListenerFactory(new MetricsEventListenerFactory(true));
        if (System.currentTimeMillis() - AppContextHolder.getStartTime() > 20000) {
            builder.dns(new FallbackDns());
        }
        if (configurer != null) {
            configurer.configure(builder);
        }
        return builder.build();
    }

    /**
     * Mirrors buildPrimaryClient but starts from secondaryClient, which must already be built.
     */
    public static OkHttpClient buildSecondaryClient(WebRequestHandler handler, ClientConfigurer configurer) {
        OkHttpClient.Builder builder = secondaryClient.newBuilder()
                .addInterceptor(handler)
                .eventListenerFactory(new MetricsEventListenerFactory(true));
        if (System.currentTimeMillis() - AppContextHolder.getStartTime() > 20000) {
            builder.dns(new FallbackDns());
        }
        if (configurer != null) {
            configurer.configure(builder);
        }
        return builder.build();
    }

    /**
     * Only forwards to MetricsEventListener; neither client is touched.
     */
    public static void registerDnsConfigurer(DnsConfigurer configurer) {
        MetricsEventListener.register(configurer);
    }

    /**
     * Resolves with system DNS and returns whatever DnsCache.recordAddresses gives back. Only an
     * UnknownHostException triggers the fallback: if the host resolved earlier, those stale cached
     * addresses are returned, otherwise the exception is rethrown.
     */
    public static class FallbackDns implements Dns {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            try {
                List<InetAddress> addresses = Dns.SYSTEM.lookup(hostname);
                return DnsCache.recordAddresses(hostname, hostname, addresses);
            } catch (UnknownHostException e) {
                List<InetAddress> cached = DnsCache.getStaleAddresses(hostname);
                if (cached != null && !cached.isEmpty()) {
                    return cached;
                }
                throw e;
            }
        }
    }

}
