package app.net.api.app;

import android.util.Base64;

/** Encodes ApiClient's JSON body for the "tuctucaremac" cookie and query value. */
public final class AppIds {
    private AppIds() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
