/*
 * Lazily builds one shared OkHttpClient whose dispatcher runs at most three calls at once, for all
 * hosts and for any one host. The connect timeout comes from configuration with a floor, while
 * read and write timeouts are fixed at 20 seconds. execute runs a call synchronously on the
 * calling thread, and isGzip tells callers whether the response body needs decompressing.
 */
package app.net.api;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.broadcast.ConfigFacade;
import okhttp3.internal.Util;

/**
 * 统一的OkHttpClient管理帮助类
 */
public class OkHttpHelper {

    public static Dispatcher dispatcher;

    public static OkHttpClient client;

    /**
     * The pool has no core threads and a SynchronousQueue, so idle threads end after 10 seconds.
     * The request limits are set again on every call, even when the dispatcher already exists.
     */
    public static Dispatcher getDispatcher() {
        if (dispatcher == null) {
            ExecutorService threadPoolExecutor = new ThreadPoolExecutor(
                    0, 3, /* 最多同时执行3个请求 */
                    10, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    Util.threadFactory("okHttp disk", false)
            );
            dispatcher = new Dispatcher(threadPoolExecutor);
        }
        dispatcher.setMaxRequests(3); /* 设置并行执行的最大请求数 */
        dispatcher.setMaxRequestsPerHost(3); /* 对同一个主机同时最多只执行3个线程 */
        return dispatcher;
    }

    /**
     * The client is built once, so the configured connect timeout is read only on first use; later
     * config changes have no effect on it.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .dispatcher(getDispatcher())
                    .connectTimeout(getConnectTimeout(), TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return client;
    }



    /**
     * Values below 10 fall back to 15: a configured 8 gives 15, while 30 gives 30.
     */
    public static int getConnectTimeout() {
        int timeout = ConfigFacade.getIntValue("DwrJ4s", 15);
        if (timeout < 10) {
            return 15;
        }
        return timeout;
    }

    public static Response execute(OkHttpClient client, Request request) throws Exception {
        return client.newCall(request).execute();
    }


    /**
     * The comparison ignores case, and a missing header counts as not gzip.
     */
    public static boolean isGzip(Response response) {
        final String encoding = response.header("Content-Encoding");
        return encoding != null && "gzip".equalsIgnoreCase(encoding);
    }


}
