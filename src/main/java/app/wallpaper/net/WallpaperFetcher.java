/*
 * Requests one page of wallpapers from a server and parses the reply. fetchPage builds a client
 * for the given base URL and fills a JSON payload through ConnectivityChecker.create: device info,
 * a nested object holding page and size, then category and order. It posts that payload
 * synchronously. A successful reply body is read by Gson into an ApiResponse wrapping a
 * WallpaperListResponse. An unsuccessful reply or a parse failure returns null, and any other
 * failure is rethrown unchecked through sneakyThrow.
 */
package app.wallpaper.net;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

import app.camera.home.StringLookup;

import app.wallpaper.net.api.WallpaperApi;
import app.wallpaper.net.model.ApiResponse;
import app.wallpaper.net.model.WallpaperListResponse;
import app.wallpaper.util.ConnectivityChecker;
import app.wallpaper.util.JsonSink;
import app.wallpaper.util.RequestPayload;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperFetcher {
    public final ApiResponse<WallpaperListResponse> fetchPage(String url, int page, int size, Integer category, Integer order) {
        try {
            Intrinsics.checkNotNullParameter(url, StringLookup.lookupString("BQVUNAQP"));
            WallpaperApi client = WallpaperApi.WallpaperApiHelper.createApi(url);
            // The block runs once, inside create, against the builder's JsonSink before the
            // payload is built, so every field below is written before toRequestBody sees it.
            RequestPayload requestPayload = ConnectivityChecker.create(new Function1<JsonSink, Unit>() {
                @Override
                public Unit invoke(JsonSink receiver) {
                    write(receiver);
                    return Unit.INSTANCE;
                }

                // put can throw the checked JSONException, which invoke cannot declare, so the
                // catch rethrows it unchecked.
                public final void write(JsonSink receiver) {
                    try {
                        Intrinsics.checkNotNullParameter(receiver, StringLookup.lookupString(""));
                        WallpaperApi.WallpaperApiHelper.addDeviceInfo(receiver);
                        JSONObject pageJson = new JSONObject();
                        pageJson.put(StringLookup.lookupString(""), page);
                        pageJson.put(StringLookup.lookupString(""), size);
                        receiver.put(StringLookup.lookupString(""), pageJson);
                        receiver.put(StringLookup.lookupString(""), category);
                        receiver.put(StringLookup.lookupString(""), order);
                    } catch (Throwable t) {
                        throw sneakyThrow(t);
                    }
                }
            });
            // execute() blocks the calling thread until the reply arrives rather than queueing the
            // call.
            retrofit2.Response<okhttp3.ResponseBody> response = client.postWallpaperList(WallpaperApi.WallpaperApiHelper.toRequestBody(requestPayload, okhttp3.MediaType.parse(StringLookup.lookupString("")))).execute();
            ApiResponse<app.wallpaper.net.model.WallpaperListResponse> result = null;
            if (response.isSuccessful()) {
                try {
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                    // WallpaperListResponse objects for data instead of plain maps.
                    Type type = new TypeToken<ApiResponse<WallpaperListResponse>>() {

                    }.getType();
                    Gson gson = new Gson();
                    // A null body makes checkNotNull throw, which the catch below only logs,
                    // leaving result null.
                    Intrinsics.checkNotNull(response.body());
                    // string() reads the whole body at once, and a response body can be consumed
                    // only once.
                    result = gson.fromJson(response.body().string(), type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
