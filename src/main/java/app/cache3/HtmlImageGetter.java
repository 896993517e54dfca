/*
 * Sends one query to the remote config server and hands back its key/value answer. The query is
 * encoded into a binary body and posted through Retrofit; the reply is decoded and its JSON read.
 * onError receives an encoding failure, an unusable endpoint, an HTTP or network failure, or any
 * decoding error. onData receives the values and version otherwise.
 */
package app.cache3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import org.json.JSONObject;
import org.lorvaria.mediation.am.flatbuffer.InletResponse;
import org.lorvaria.mediation.am.flatbuffer.parser.ProtocolRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.cache.page.AppContextHolder;
import app.cache3.core.remote.ApiService;
import app.cache3.core.remote.CreateFragment;
import app.cache3.core.remote.DeviceSettings;
import app.cache3.core.remote.RequestParams;
import kotlin.Result;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads PageCache's key/value map from the remote config server: the query goes out in the
 * server's frame, and the answer's JSON gives the values under "data" and the version under
 * "version", which is the next query.
 */
public final class HtmlImageGetter {
    /**
     * The class has no state of its own, so one shared instance serves every caller.
     */
    public static final HtmlImageGetter loader = new HtmlImageGetter();

    public void load(@Nullable String query, @NonNull Consumer<RequestParams> onData, @NonNull Consumer<Throwable> onError) {
        Context context = AppContextHolder.getContext();
        // A null query is sent as an empty string. The encoder returns either the encoded bytes or
        // a kotlin Result.Failure, so the result is checked before the cast to byte[] below.
        Object encoded = DeviceSettings.encodeRequest(CreateFragment.FACTORY.create(context, query == null ? "" : query));
        if (encoded instanceof Result.Failure) {
            onError.accept(((Result.Failure) encoded).exception);
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), (byte[]) encoded);
        ApiService.Companion api = ApiService.Companion.INSTANCE;
        Call<ResponseBody> call;
        try {
            call = api.create().post(api.getEndpoint().getPath(), body);
        } catch (RuntimeException e) {
            // The server's address from the settings is not a usable one.
            onError.accept(e);
            return;
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-2xx status or a missing body becomes an IOException carrying the
                    // status code, so it reaches onError through the same catch as decoding
                    // errors.
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // A null result is treated as a damaged answer just below. A reply of another
                    // type would fail the cast and also end in onError.
                    InletResponse answer = (InletResponse) new ProtocolRequest(response.body().bytes(), InletResponse.class)
                            .deserialize((byte) 81);
                    if (answer == null) {
                        throw new IOException("damaged answer");
                    }
                    JSONObject json = new JSONObject(answer.resultData());
                    Map<String, String> data = new HashMap<>();
                    JSONObject values = json.optJSONObject("data");
                    // A missing or non-object "data" gives an empty map rather than an error.
                    // Every value is stored as text, so numbers and nested objects keep only their
                    // string form.
                    if (values != null) {
                        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            data.put(key, values.optString(key));
                        }
                    }
                    // A missing "version" becomes an empty string.
                    onData.accept(new RequestParams(data, json.optString("version")));
                } catch (Exception e) {
                    // Catches every exception, including one thrown by onData itself, so a failing
                    // onData is followed by a call to onError.
                    onError.accept(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures and a cancelled call end up here.
                onError.accept(t);
            }
        });
    }
}
