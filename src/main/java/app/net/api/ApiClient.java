/*
 * Sends JSON API requests off the main thread and delivers each outcome to a caller-supplied
 * collector on the main looper. query assigns an increasing id, stores the collector in the shared
 * callbacks map under that id, and runs execute on the Bolts background executor. execute builds
 * the body from the optional base-info filler and the caller's params filler, encodes it,
 * optionally signs a cookie, sends it through NetworkClient and parses the reply. notifySuccess
 * and notifyFail remove the collector before posting, so each id gets at most one callback, and a
 * missing entry is treated as a canceled request.
 */
package app.net.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.page.AppContextHolder;
import app.cache.page.NetworkChecker;
import app.net.api.app.AppIds;

import bolts.Task;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求不要在主线程执行
 */
public class ApiClient {

    public static final Context appContext;
    public static final Handler mainHandler;
    /**
     * Both the filler and the signer are volatile so a setter call on one thread is seen by
     * background requests; each is read once into a local before use.
     */
    public static volatile BaseInfoFiller baseInfoFiller;
    /**
     * incrementAndGet makes the first id 1 and gives each query a distinct value across threads.
     */
    public static final AtomicLong requestIdCounter = new AtomicLong(0);
    /**
     * A pending collector's presence marks its request as live; once the entry is removed, execute
     * stops at its next check and no later callback is delivered.
     */
    public static final ConcurrentMap<Long, BaseCollector> callbacks = new ConcurrentHashMap(4);
    public static volatile Signer signer = null;

    /**
     * 初始化 BaseInfoFiller
     */
    public static void setBaseInfoFiller(@Nullable BaseInfoFiller filler) {
        baseInfoFiller = filler;
    }

    /**
     * 初始化 签名类
     */
    public static void setSigner(@Nullable Signer signer) {
        ApiClient.signer = signer;
    }

    /**
     * 发起请求
     * @param path 请求路径
     * @param paramsFiller 参数填充
     * @param parser  解析数据方法
     * @param collector 结果数据回调方法
     * @return 请求id
     */
    public static <T> long query(String path,
                                 ParamsFiller paramsFiller,
                                 Parser<T> parser,
                                 BaseCollector<T> collector
    ) {
        final long currentRequestId = requestIdCounter.incrementAndGet();
        // The collector is registered before the task is scheduled, so execute's first lookup
        // finds it.
        callbacks.put(currentRequestId, collector);
        Task.call(() -> {
                    execute(path, paramsFiller, parser, currentRequestId);
                    return null;
                }, Task.BACKGROUND_EXECUTOR)
                .continueWith(task -> {
                    // Only exceptions that escape execute reach here, such as a runtime exception
                    // from the parser or the send call; they are reported as -991.
                    Exception error = task.getError();
                    if (error != null) {
                        notifyFail(-991, error.getMessage(), currentRequestId);
                    }
                    return null;
                });
        // The id is returned at once, before the request runs, and is the key of the collector in
        // callbacks.
        return currentRequestId;
    }

    /*------------------------------ 静态初始化 ------------------------------*/
    static {
        appContext = AppContextHolder.getContext();
        mainHandler = new Handler(Looper.getMainLooper());
        new ConcurrentHashMap<>();
    }

    /**
     * 基本信息填充
     */
    public interface BaseInfoFiller {
        void fill(JSONObject baseInfo) throws JSONException;
    }

    /**
     * 参数填充
     */
    public interface ParamsFiller {
        void fill(JSONObject params) throws JSONException;
    }

    /**
     * 签名类
     */
    public interface Signer {
        String sign(@NonNull String cookieStr);
    }

    /**
     * 返回结果解析类
     */
    public interface Parser<T> {
        T parse(Object data) throws JSONException;
    }

    /**
     * 结果回调类
     */
    public interface BaseCollector<T> {
        void onSuccess(@NonNull T data);

        void onFail(int code, @Nullable String message);
    }

    public static <T> void execute(String path,
                                   ParamsFiller paramsFiller,
                                   Parser<T> parser,
                                   final long currentRequestId) {
        // Cancellation is checked here, again before sending and again after the response, since
        // the entry may be removed at any time while this runs in the background.
        if (callbacks.get(currentRequestId) == null) {
            // request canceled
            return;
        }
        if (!NetworkChecker.NetworkHelper.isAvailable(appContext)) {
            notifyFail(-992, "network not connect", currentRequestId);
            return;
        }
        final JSONObject requestBody = new JSONObject();
        try {
            // Base info goes in first under "base_info", then the params filler may add or
            // overwrite keys; any exception from either fails with -999.
            fillBaseInfo(requestBody);
            paramsFiller.fill(requestBody);
        } catch (Exception e) {
            notifyFail(-999, e.getMessage(), currentRequestId);
            return;
        }
        // The encoded body is used twice: in the cookie string that is passed to the signer and as
        // a query parameter on the path.
        String encryptedData = AppIds.encode(requestBody.toString().getBytes());
        ArrayMap<String, String> headers = new ArrayMap<>();
        String cookieStr = "tuctucaremac=" + encryptedData;
        String cookieValue = signValue(cookieStr);
        // The Cookie header is sent only when a signer is set and returns a non-empty string; its
        // value is the signer's output, not cookieStr.
        if (!TextUtils.isEmpty(cookieValue)) {
            headers.put("Cookie", cookieValue);
        }
        if (callbacks.get(currentRequestId) == null) {
            // request canceled
            return;
        }
        NetworkClient.HttpResult result;
        try {
            String finalPath = path + "?tuctucaremac=" + encryptedData;
            System.currentTimeMillis();
            // Only IllegalArgumentException is caught here; other runtime exceptions propagate to
            // the continuation in query.
            result = NetworkClient.getInstance().sendRequest(finalPath, requestBody.toString().getBytes(), 1, headers);

        } catch (IllegalArgumentException e) {
            notifyFail(-998, "exception on requestSync: " + e.getMessage(), currentRequestId);
            return;
        }
        if (callbacks.get(currentRequestId) == null) {
            return;
        }
        if (result == null) {
            notifyFail(-996, "exception on requestSync get null", currentRequestId);
            return;
        }
        // Any status other than 200 fails with -993 and the status as the message, so a 500 reply
        // gives onFail(-993, "500").
        if (HttpURLConnection.HTTP_OK == result.code) {
            String resultStr = result.data == null ? null : new String(result.data, StandardCharsets.UTF_8);
            if (TextUtils.isEmpty(resultStr)) {
                notifyFail(-997, "response is empty", currentRequestId);
                return;
            }
            try {
                JSONObject resultJsonObject = new JSONObject(resultStr);
                // code and logId are required, and a missing key throws and fails with -995. Only
                // code 1 is success; a reply with code 0 and message "bad" becomes onFail(0,
                // "bad").
                int code = resultJsonObject.getInt("code");
                Long logId = resultJsonObject.getLong("logId");
                if (1 != code) {
                    notifyFail(code, resultJsonObject.optString("message"), currentRequestId);
                    return;
                }
                // When data is an object, logId is added to it as "session_id" before parsing;
                // arrays or plain values pass through unchanged.
                Object data = resultJsonObject.get("data");
                if (data instanceof JSONObject) {
                    ((JSONObject) data).put("session_id", logId);
                }
                // A null parse result is reported as -994, so onSuccess only ever receives a
                // non-null value.
                T responseObject = parser.parse(data);
                if (responseObject != null) {
                    notifySuccess(responseObject, currentRequestId);
                } else {
                    notifyFail(-994, "return parse result is null", currentRequestId);
                }
            } catch (JSONException e) {
                notifyFail(-995, "exception on parse response json: " + e.getMessage(), currentRequestId);
            }
        } else {
            notifyFail(-993, String.valueOf(result.code), currentRequestId);
        }
    }

    @Nullable
    public static String signValue(@NonNull String cookieStr) {
        // The local copy keeps a concurrent setSigner(null) from changing the signer between the
        // null check and the call.
        Signer tempSigner = signer;
        if (null != tempSigner) {
            return tempSigner.sign(cookieStr);
        }
        return null;
    }

    public static <T> void notifySuccess(final T data, final long requestId) {
        // remove rather than get makes delivery one-shot: the first notify for an id wins and any
        // later call finds null and returns.
        BaseCollector collector = callbacks.remove(requestId);
        if (collector == null) {
            // request canceled
            return;
        }
        try {
            // Exceptions from post are swallowed here, but onSuccess itself runs later on the main
            // looper, outside this try.
            mainHandler.post(() -> collector.onSuccess(data));
        } catch (Exception ignore) {
            // do nothing
        }
    }

    public static <T> void notifyFail(final int code, final String message, final long requestId) {
        BaseCollector collector = callbacks.remove(requestId);
        if (collector == null) {
            // request canceled
            return;
        }
        try {
            mainHandler.post(() -> collector.onFail(code, message));
        } catch (Exception ignore) {
            // do nothing
        }
    }

    /**
     * With no filler set, no "base_info" key is added and the body holds only the caller's params.
     */
    public static void fillBaseInfo(JSONObject params) throws JSONException {
        BaseInfoFiller tempFiller = baseInfoFiller;
        if (tempFiller != null) {
            JSONObject baseinfo = new JSONObject();
            tempFiller.fill(baseinfo);
            params.put("base_info", baseinfo);
        }
    }

}
