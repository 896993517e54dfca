package app.net.api;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/// Posts a JSON body, with the app's device parameters added, and hands the reply's "data" (or
/// the whole reply when it has none) to the parser.
public final class SignedApiClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    private static Function0<JSONObject> extraParams;
    private static Function1<String, String> urlMapper;

    public static void setExtraParams(Function0<JSONObject> params) {
        extraParams = params;
    }

    public static void setUrlMapper(Function1<String, String> mapper) {
        urlMapper = mapper;
    }

    public static <T> T post(String url, Function1<? super JSONObject, Unit> body, Function1<Object, ? extends T> parser) throws Exception {
        JSONObject json = new JSONObject();
        if (extraParams != null) {
            JSONObject extra = extraParams.invoke();
            for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                String key = keys.next();
                json.put(key, extra.get(key));
            }
        }
        body.invoke(json);
        String target = urlMapper != null ? urlMapper.invoke(url) : url;
        Request request = new Request.Builder().url(target).post(RequestBody.create(json.toString(), JSON)).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + target);
            }
            Object reply = new JSONTokener(response.body().string()).nextValue();
            if (reply instanceof JSONObject && ((JSONObject) reply).has("data")) {
                reply = ((JSONObject) reply).get("data");
            }
            return parser.invoke(reply);
        }
    }
}
