/*
 * Copies the common headers built from the context onto a request builder, using addHeader, so any
 * values already present under the same name are kept alongside the added ones.
 */
package app.net;

import android.content.Context;

import java.util.Map;

import okhttp3.Request;

import app.cache.page.CommonHeaders;

public class HeaderInjector {
    public static void inject(Context context, Request.Builder builder) {

        Map<String, String> headers = CommonHeaders.buildHeaders(context);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // A header whose hidden name is blank cannot be sent.
            if (entry.getKey().isEmpty()) continue;
            builder.addHeader(entry.getKey(), entry.getValue());
        }
    }
}
