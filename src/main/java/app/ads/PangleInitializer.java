/*
 * Starts the Pangle ad SDK (TTAdSdk), using the SDK name from the shared AdManager as the app id.
 * A ConfigStore switch chooses between two configurations. Each SDK result is logged through
 * EventLogger along with the start time. The caller's callback hears success once init has been
 * requested, not when the SDK finishes.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.common.base.Strings;

import app.cache.page.AppContextHolder;
import app.camera.home.StringLookup;
import app.config.ConfigStore;
import app.core.util.init.Initializer;
import app.event.params.EventLogger;

public class PangleInitializer implements Initializer {
    static {
        StringLookup.lookupString("");
    }

    @SuppressLint({"LongLogTag"})
    @Override // app.core.util.init.Initializer
    public void initialize(@NonNull final Context context, @Nullable Initializer.Callback2 callback) {
        // A null or empty name leaves no app id to start with, so the caller gets onFailure and
        // TTAdSdk.init is never called.
        final String sdkName = AdManager.getInstance().getSdkName();
        if (Strings.isNullOrEmpty(sdkName)) {
            if (callback != null) {
                callback.onFailure();
            }
        } else {
            boolean switchOn = ConfigStore.getInstance(context).isEnabled(StringLookup.lookupString(""));
            // Taken before init from the monotonic clock, and captured by both anonymous
            // callbacks, so each logged result carries the same start time.
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            if (switchOn) {
                // This branch sets no directDownloadNetworkType. Every other builder setting
                // matches the switched-off branch.
                TTAdSdk.init(context, new TTAdConfig.Builder().appId(sdkName).useTextureView(true).appName(AppContextHolder.getAppName()).titleBarTheme(1).allowShowNotify(true).allowShowPageWhenScreenLock(true).debug(false).supportMultiProcess(false).build(), new TTAdSdk.InitCallback() {

                    @Override // com.bytedance.sdk.openadsdk.TTAdSdk.InitCallback
                    public void success() {
                        EventLogger.logEvent("", "", Long.valueOf(elapsedRealtime), StringLookup.lookupString(""), Boolean.toString(true));
                    }

                    @Override // com.bytedance.sdk.openadsdk.TTAdSdk.InitCallback
                    public void fail(int i, String str) {
                        // The failure event adds the SDK's error code and message, with a
                        // looked-up string placed between them.
                        EventLogger.logEvent("", "", Long.valueOf(elapsedRealtime), StringLookup.lookupString(""), Boolean.toString(false), i + StringLookup.lookupString("") + str);
                    }
                });
            } else {
                // The only difference from the other branch is directDownloadNetworkType, given
                // six network type constants.
                TTAdSdk.init(context, new TTAdConfig.Builder().appId(sdkName).useTextureView(true).appName(AppContextHolder.getAppName()).titleBarTheme(1).allowShowNotify(true).allowShowPageWhenScreenLock(true).debug(false).directDownloadNetworkType(4, 3, 5, 1, 2, 6).supportMultiProcess(false).build(), new TTAdSdk.InitCallback() {

                    @Override // com.bytedance.sdk.openadsdk.TTAdSdk.InitCallback
                    public void success() {
                        EventLogger.logEvent("", "", Long.valueOf(elapsedRealtime), StringLookup.lookupString(""), Boolean.toString(true));
                    }

                    @Override // com.bytedance.sdk.openadsdk.TTAdSdk.InitCallback
                    public void fail(int i, String str) {
                        EventLogger.logEvent("", "", Long.valueOf(elapsedRealtime), StringLookup.lookupString(""), Boolean.toString(false), i + StringLookup.lookupString("") + str);
                    }
                });
            }
            // Runs as soon as TTAdSdk.init returns, so onSuccess only means init was requested. An
            // SDK failure shows up only in the logged event.
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }
}
