/*
 * Initializes GDTAdSdk with the app ID from AppIdProvider and reports the outcome through the
 * optional callback.
 */
package app.ads.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.qq.e.comm.managers.GDTAdSdk;

import app.camera.home.StringLookup;

import app.core.util.init.Initializer;

public class GdtSdkInitializer implements Initializer {
    static {
        StringLookup.lookupString("");
    }

    @SuppressLint("LongLogTag")
    @Override
    public void initialize(@NonNull Context context,
                           @Nullable Callback callback) {

        final String app_id = AppIdProvider.getInstance().getAppId();

        // A null or empty ID stops here, before GDTAdSdk.init is called, and reports onFailure if
        // a callback was given.
        if (Strings.isNullOrEmpty(app_id)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        GDTAdSdk.init(context, app_id);

        // onSuccess fires right after init returns. An exception thrown by init propagates and
        // skips both callbacks.
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
