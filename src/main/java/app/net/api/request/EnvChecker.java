/*
 * Sends signed JSON POST requests and multipart file uploads, checks the server's reply envelope,
 * and hands its "data" value to a caller-supplied parser. The request methods build their
 * parameters the same way: an optional "base_info" object from baseInfoProvider, then the caller's
 * paramsSetter. The JSON paths pass the parameter bytes to AppIds.encode and send the result as
 * the "tuctucaremac" query value, while uploadFile signs a sorted key=value string through sign().
 * The static providers are state shared by every call and should be set before requesting, or
 * "base_info" and the Cookie header are left out. All failures leave through sneakyThrow, so
 * ApiException and checked exceptions reach the caller unwrapped.
 */
package app.net.api.request;

import android.util.ArrayMap;

import java.io.File;
import java.io.FilterInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.image.ImageConfig;
import app.net.api.ApiException;
import app.net.api.BoolLiveData;
import app.net.api.CacheRecord;
import app.net.api.ProgressListener;
import app.net.api.ProgressRequestBody;
import app.net.api.data.ActionMessage;
import app.net.api.NetworkClient;
import app.net.api.OkHttpHelper;
import app.net.api.app.AppIds;
import app.net.res.R;
import app.cache.page.AppContextHolder;
import app.cache.page.NetworkChecker;

import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;

public final class EnvChecker {

    /**
     * Supplies the "base_info" object merged into every request's parameters; it is invoked once
     * per request, and a null provider or a null result means the key is omitted.
     */
    public static Function0<? extends JSONObject> baseInfoProvider = null;

    // key=value pairs of all parameters, followed by a salt
    public static final String sign(Map<String, String> paramMap) {
        // Pairs are joined with no separator, so {b="2", a="1"} becomes "a=1b=2" before the suffix
        // is appended and the UTF-8 bytes are passed to AppIds.encode.
        StringBuilder keyValueSb = new StringBuilder();
        // Keys are sorted so the string depends only on the map's contents, not on its iteration
        // order.
        Iterator keyIterator = CollectionsKt.sorted(CollectionsKt.toList(paramMap.keySet())).iterator();
        while(keyIterator.hasNext()) {
            String key = (String)keyIterator.next();
            keyValueSb.append(key).append("=").append((String)paramMap.get(key));
        }
        keyValueSb.append("SIGN_SALT_PLACEHOLDER");
        String raw = keyValueSb.toString();
        byte[] rawBytes = raw.getBytes(Charsets.UTF_8);
        String signature = AppIds.encode(rawBytes);
        return signature;
    }

    /**
     * Receives "tuctucaremac=<sign>" and returns the Cookie header value for requestSync and
     * requestSyncSafely; a null return sends no Cookie header. uploadFile does not use it.
     */
    public static kotlin.jvm.functions.Function1<? super String, String> cookieProvider = null;

    public static final void setBaseInfoProvider(Function0<? extends JSONObject> provider) {
        baseInfoProvider = provider;
    }

    public static final void setCookieProvider(kotlin.jvm.functions.Function1<? super String, String> provider) {
        cookieProvider = provider;
    }

    /**
     * Posts the JSON parameters synchronously on the calling thread and returns the parser's
     * result. Negative ApiException codes mark client-side failures, and a non-1 server code is
     * rethrown with the server's own code and message.
     */
    public static final <T> T requestSync(String url,
                                          kotlin.jvm.functions.Function1<? super JSONObject, Unit> paramsSetter,
                                          kotlin.jvm.functions.Function1<Object, ? extends T> parser) throws ApiException {
        try {
            // The network check runs before any provider or paramsSetter is invoked, so offline
            // calls fail fast with -992 and a localized message.
            if (!NetworkChecker.isNetworkAvailable(AppContextHolder.getContext())) {
                throw new ApiException(
                    -992, AppContextHolder.getContext().getString(R.string.no_network));
            }

            JSONObject finalParams = new JSONObject();
            JSONObject baseInfo = EnvChecker.baseInfoProvider != null ? (JSONObject)EnvChecker.baseInfoProvider.invoke() : null;

            if (baseInfo != null) {
                finalParams.put("base_info", baseInfo);
            }

            // paramsSetter runs after "base_info" is added, so it can add keys or overwrite that
            // one before anything is signed.
            paramsSetter.invoke(finalParams);
            final byte[] paramBytes = finalParams.toString().getBytes(Charsets.UTF_8);
            // The sign is computed from exactly the same serialized text that is sent as the body
            // below, so any change to finalParams after this point would break the match.
            String sign = AppIds.encode(paramBytes);
            final ArrayMap<String, String> headers = new ArrayMap<>();
            String cookie = EnvChecker.cookieProvider != null ? (String)EnvChecker.cookieProvider.invoke("tuctucaremac=" + sign) : null;

            if (cookie != null) {
                headers.put("Cookie", cookie);
            }

            final String requestUrl = url + "?tuctucaremac=" + sign;
            NetworkClient.HttpResult httpResult;
            try {
                System.currentTimeMillis();
                NetworkClient client = NetworkClient.getInstance();
                String body = finalParams.toString();
                byte[] bodyBytes = body.getBytes(Charsets.UTF_8);
                // The body is serialized again here; it equals the signed bytes only because
                // finalParams is not touched in between.
                httpResult = client.sendRequest(requestUrl, bodyBytes, 1, headers);
                if (httpResult == null) {
                    throw new ApiException(-996,"exception on requestSync get null");
                }
            } catch (IllegalArgumentException e) {
                // Only IllegalArgumentException from the client becomes -998; other exceptions
                // from sendRequest pass through unchanged.
                throw new ApiException(-998, "exception on requestSync: " + e.getMessage());
            }

            // Any status other than 200, redirects and other 2xx codes included, fails with -993
            // carrying the status text.
            if (httpResult.code == 200) {
                String dataStr;
                try {
                    // the Charset overload never throws; this keeps the handler below valid
                    if (false) {
                        throw (UnsupportedEncodingException) null;
                    }
                    byte[] rawData = httpResult.data;
                    dataStr = rawData != null ? new String(rawData, Charsets.UTF_8) : null;
                    if (dataStr == null) {
                        throw new ApiException(-997,"dataRawBytes is null");
                    }
                } catch (UnsupportedEncodingException e) {
                    throw new ApiException(-995,"exception on convert response stream to utf-8 string");
                }

                JSONObject dataJson;
                try {
                dataJson = new JSONObject(dataStr) ;
                } catch (JSONException e) {
                    throw new ApiException(-995, "exception on parse response json");
                }

                // optInt yields 0 when "code" is missing or not numeric, so an envelope without a
                // code is treated as a failure with code 0.
                int code = dataJson.optInt("code");
                String logId = dataJson.optString("logId");
                if (code != 1) {
                    // Server code 44007 also posts TRUE to BoolLiveData before the ApiException is
                    // thrown, so observers are notified even if the caller swallows the error.
                    if (code == 44007) {
                        BoolLiveData.instance.postValue(Boolean.TRUE);
                    }

                    throw new ApiException(code, dataJson.optString("message"));
                } else {
                    // opt returns JSONObject.NULL for an explicit JSON null, so that value reaches
                    // the parser; only an absent key gives -994.
                    Object data = dataJson.opt("data");
                    if (data != null) {
                        if (data instanceof JSONObject) {
                            ((JSONObject)data).put("session_id", logId);
                        }

                        // An object payload already carries "session_id" set to the envelope's
                        // logId, or "" when logId is missing, before the parser sees it.
                        Object result = parser.invoke(data);
                        if (result != null) {
                            return (T)result;
                        } else {
                            throw new ApiException(-994,"return parse result is null");
                        }
                    } else {
                        throw new ApiException(-994,"return data not contains data");
                    }
                }
            } else {
                throw new ApiException(-993, String.valueOf(httpResult.status));
            }
        } catch (Throwable t) {
            // Rethrows whatever was raised, ApiException included, without wrapping it.
            throw sneakyThrow(t);
        }
    }

    /**
     * Same request flow as requestSync, but the JSON parsing, the "session_id" insertion and the
     * parser call share one JSONException handler. A JSONException from any of them, including one
     * thrown by the parser, becomes ApiException -995 instead of escaping raw.
     */
    public static final <T> T requestSyncSafely(String url,
                                                kotlin.jvm.functions.Function1<? super JSONObject, Unit> paramsSetter,
                                                kotlin.jvm.functions.Function1<Object, ? extends T> parser) throws ApiException {
        try {
            if (!NetworkChecker.isNetworkAvailable(AppContextHolder.getContext())) {
                throw new ApiException(
                    -992, AppContextHolder.getContext().getString(R.string.no_network));
            }

            JSONObject finalParams = new JSONObject();
            JSONObject baseInfo = EnvChecker.baseInfoProvider != null ? (JSONObject)EnvChecker.baseInfoProvider.invoke() : null;

            if (baseInfo != null) {
                finalParams.put("base_info", baseInfo);
            }

            paramsSetter.invoke(finalParams);
            final byte[] paramBytes = finalParams.toString().getBytes(Charsets.UTF_8);
            String sign = AppIds.encode(paramBytes);
            final ArrayMap<String, String> headers = new ArrayMap<>();
            String cookie = EnvChecker.cookieProvider != null ? (String)EnvChecker.cookieProvider.invoke("tuctucaremac=" + sign) : null;

            if (cookie != null) {
                headers.put("Cookie", cookie);
            }

            final String requestUrl = url + "?tuctucaremac=" + sign;
            NetworkClient.HttpResult httpResult;
            try {
                System.currentTimeMillis();
                NetworkClient client = NetworkClient.getInstance();
                String body = finalParams.toString();
                byte[] bodyBytes = body.getBytes(Charsets.UTF_8);
                httpResult = client.sendRequest(requestUrl, bodyBytes, 1, headers);
                if (httpResult == null) {
                    throw new ApiException(-996,"exception on requestSync get null");
                }
            } catch (IllegalArgumentException e) {
                throw new ApiException(-998, "exception on requestSync: " + e.getMessage());
            }

            if (httpResult.code == 200) {
                String dataStr;
                try {
                    // the Charset overload never throws; this keeps the handler below valid
                    if (false) {
                        throw (UnsupportedEncodingException) null;
                    }
                    byte[] rawData = httpResult.data;
                    dataStr = rawData != null ? new String(rawData, Charsets.UTF_8) : null;
                    if (dataStr == null) {
                        throw new ApiException(-997,"dataRawBytes is null");
                    }
                } catch (UnsupportedEncodingException e) {
                    throw new ApiException(-995,"exception on convert response stream to utf-8 string");
                }

                // Unlike requestSync, this try also covers parser.invoke below.
                try {
                    JSONObject dataJson = new JSONObject(dataStr);
                    int code = dataJson.optInt("code");
                    String logId = dataJson.optString("logId");
                    if (code != 1) {
                        if (code == 44007) {
                            BoolLiveData.instance.postValue(Boolean.TRUE);
                        }

                        throw new ApiException(code, dataJson.optString("message"));
                    } else {
                        Object data = dataJson.opt("data");
                        if (data != null) {
                            if (data instanceof JSONObject) {
                                ((JSONObject)data).put("session_id", logId);
                            }

                            Object result = parser.invoke(data);
                            if (result != null) {
                                return (T)result;
                            } else {
                                throw new ApiException(-994,"return parse result is null");
                            }
                        } else {
                            throw new ApiException(-994,"return data not contains data");
                        }
                    }
                } catch (JSONException e) {
                    throw new ApiException(-995, "exception on parse response json");
                }
            } else {
                throw new ApiException(-993, String.valueOf(httpResult.status));
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Uploads one file plus the signed parameters as a multipart form through a fresh OkHttp
     * client. With checkFileExist false, the path is not validated and only the form fields are
     * sent; the path is still used to choose a media type and to label progress callbacks.
     */
    public static final <T> T uploadFile(String url, String filePath, kotlin.jvm.functions.Function1<? super JSONObject, Unit> paramsSetter,
                                         ProgressListener listener, kotlin.jvm.functions.Function1<Object, ? extends T> parser, boolean checkFileExist) throws ApiException {
        try {
            File file;
            // A blank path is rejected only when a file part is wanted; otherwise a placeholder
            // File("") stands in and is never read.
            if (checkFileExist && StringsKt.isBlank(filePath)) {
                throw new ApiException("filePath illegal");
            } else {
                file = checkFileExist && !StringsKt.isBlank(filePath) ? new File(filePath) : new File("");
                if (checkFileExist && !file.exists()) {
                    throw new ApiException("file not exist ");
                } else if (checkFileExist && !file.isFile()) {
                    throw new ApiException("filePath is not File ");
                } else if (!NetworkChecker.isNetworkAvailable(AppContextHolder.getContext())) {
                    throw new ApiException(
                        -992, AppContextHolder.getContext().getString(R.string.no_network));
                } else {

                    // Matching is case-sensitive and defaults to image/jpeg, so "a.PNG" is sent as
                    // image/jpeg and "a.mp4" as video/mpeg4.
                    String mediaType = StringsKt.endsWith(filePath, ".zip", false) ? "application/zip" : (StringsKt.endsWith(filePath, ".mp4", false) ? "video/mpeg4" : (StringsKt.endsWith(filePath, ".png", false) ? "image/png" : (StringsKt.endsWith(filePath, ".jpg", false) ? "image/jpeg" : (StringsKt.endsWith(filePath, ".webp", false) ? "image/webp" : "image/jpeg"))));
                    MultipartBody.Builder requestBodyBuilder = (new MultipartBody.Builder()).setType(MultipartBody.FORM);
                    final JSONObject finalParams = new JSONObject();
                    JSONObject baseInfo = EnvChecker.baseInfoProvider != null ? (JSONObject)EnvChecker.baseInfoProvider.invoke() : null;
                    if (baseInfo != null) {
                        finalParams.put("base_info", baseInfo);
                    }

                    paramsSetter.invoke(finalParams);
                    Map<String, String> signParam = new HashMap<>();
                    // Each top-level value goes both into the form and into the signature map as
                    // its toString text, so "base_info" is sent as its JSON string.
                    Iterator<String> keyIterator = finalParams.keys();

                    while(keyIterator.hasNext()) {
                        String curKey = keyIterator.next();
                        Object value = finalParams.opt(curKey);
                        String stringValue = value != null ? value.toString() : null;
                        if (stringValue == null) {
                            stringValue = "";
                        }

                        signParam.put(curKey, stringValue);
                        requestBodyBuilder.addFormDataPart(curKey, stringValue);
                    }

                    // The "signature" field is added after the parameters and is not part of its
                    // own input.
                    String signature = sign(signParam);
                    requestBodyBuilder.addFormDataPart("signature", signature);
                    RequestBody requestBody;
                    // Only the file upload is wrapped for progress reporting; a form without a
                    // file is sent as a plain multipart body.
                    if (checkFileExist) {
                        RequestBody fileRequestBody =
                            RequestBody.Companion.create(file, MediaType.Companion.get(mediaType));
                        MultipartBody multipartBody = requestBodyBuilder.addFormDataPart("file", file.getName(), fileRequestBody).build();
                        // Local adapter for ProgressRequestBody: a two-argument Kotlin function
                        // receiving the bytes written and the total as Numbers.
                        class ProgressFunction
                                extends kotlin.jvm.internal.Lambda
                                implements kotlin.jvm.functions.Function2 {
                            @Override
                            public Object invoke(Object o, Object o1) {
                                // Converts both arguments with longValue, so they must be Number
                                // instances.
                                reportProgress(((Number) o).longValue(), ((Number) o1).longValue());
                                return Unit.INSTANCE;
                            }

                            /**
                             * Tags each report with filePath so one listener can follow several
                             * uploads; a null listener makes this a no-op.
                             */
                            public final void reportProgress(long progress, long total){
                                ProgressListener progressListener = listener;
                                if(progressListener != null) {
                                    progressListener.onProgress(filePath, progress, total);
                                }
                            }

                            public ProgressFunction() {
                                super(2);
                            }
                        }

                        ProgressRequestBody reqBody = new ProgressRequestBody(multipartBody,new ProgressFunction());
                        requestBody = reqBody;
                    } else {
                        requestBody = requestBodyBuilder.build();
                    }

                    // The cookie here comes from ImageConfig's resolver, not from cookieProvider.
                    String cookie = ImageConfig.getResolver().resolve(AppContextHolder.getContext(),"");
                    Request request = new Request.Builder().url(url).post(requestBody).addHeader("Cookie", cookie).build();
                    // A new client is built per upload but shares OkHttpHelper's dispatcher;
                    // connect, write and read each time out after 30 seconds, and failed
                    // connections are retried.
                    OkHttpClient okClient = (new OkHttpClient.Builder()).dispatcher(OkHttpHelper.getDispatcher()).connectTimeout((long)30, TimeUnit.SECONDS).writeTimeout((long)30, TimeUnit.SECONDS).readTimeout((long)30, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
                    Call call = okClient.newCall(request);

                    Response response;
                    try {
                        if (listener != null) {
                            // Reports (0, 0) before sending so listeners can show a started state
                            // before the real byte counts arrive.
                            listener.onProgress(filePath, 0L, 0L);
                        }
                        response = call.execute();
                    } catch (Exception e) {
                        // Any exception from execute, including a timeout or IOException, becomes
                        // -999 and its message is dropped.
                        throw new ApiException(-999,"upload exception");
                    }

                    String responseBodyStr;
                    try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status or a missing body both give -993 with the numeric
                        // status.
                        throw new ApiException(-993, String.valueOf(response.code()));
                    } else {
                        ResponseBody responseBody = response.body();
                        if (responseBody == null) {
                            throw new ApiException(-993, String.valueOf(response.code()));
                        } else {
                            FilterInputStream inputStream = new CacheRecord(responseBody.byteStream());
                            // The stream is wrapped in GZIPInputStream only when
                            // OkHttpHelper.isGzip reports a gzip response.
                            inputStream = OkHttpHelper.isGzip(response) ? new GZIPInputStream(inputStream) : inputStream;
                            byte[] responseBytes = ActionMessage.readBytes(inputStream);
                            responseBodyStr = responseBytes != null ? new String(responseBytes, Charset.forName("UTF-8")) : null;
                            if (responseBodyStr == null) {
                                throw new ApiException(-997, "responseBody is null");
                            } else {
                                JSONObject json = new JSONObject(responseBodyStr);
                                int code = json.optInt("code");
                                json.optLong("logId");
                                if (code != 1) {
                                    throw new ApiException(code, json.optString("message"));
                                } else {
                                    // Unlike the JSON request methods, "data" must be a JSON
                                    // object here; an array, a primitive or JSON null gives -994,
                                    // and no "session_id" is added.
                                    JSONObject dataObj = json.optJSONObject("data");
                                    if (dataObj != null) {
                                        Object result = parser.invoke(dataObj);
                                        if (result != null) {
                                            return (T)result;
                                        } else {
                                            throw new ApiException(-994,  "return parse result is null");
                                        }
                                    } else {
                                        throw new ApiException(-994,  "return data not contains data");
                                    }
                                }
                            }
                        }
                    }
                    } finally {
                        // Closing in finally releases the connection on success and on every throw
                        // after execute.
                        response.close();
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions (JSON, IO) without declaring them
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // E is inferred as an unchecked type at each call site, so checked exceptions escape
        // without a throws clause. The method never returns; its RuntimeException return type only
        // lets callers write "throw sneakyThrow(t)".
        throw (E) thrown;
    }
}
