/*
 * Prepares the Baidu ads SDK for use. It reads the app id from the shared SdkConfig2 instance and
 * reports failure when that id is null or empty. Otherwise it builds and initializes a BDAdConfig,
 * then turns on the SDK's device-id, location, storage and app-list permission settings before
 * reporting success.
 */
package ads.sdk;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.google.common.base.Strings;

import app.camera.home.StringLookup;

import app.core.util.init.Initializer2;

public class BaiduInitializer implements Initializer2 {

    static {
        StringLookup.lookup("");
    }

    @SuppressLint("LongLogTag")
    @Override
    public void init(@NonNull Context context, @Nullable final Callback2 callback) {
        String appId = SdkConfig2.getInstance().getAppId();
        // Without an id there is nothing to register, so no config is built, no permission flag is
        // changed, and only onFailure is sent.
        if (Strings.isNullOrEmpty(appId)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        BDAdConfig config = new BDAdConfig.Builder()
                .setAppsid(appId)
                .build(context);
        config.init();

        // 权限设置
        MobadsPermissionSettings.setPermissionReadDeviceID(true);  // 允许获取设备号
        // 允许获取设备位置信息
        MobadsPermissionSettings.setPermissionLocation(true);
        MobadsPermissionSettings.setPermissionStorage(true);  // 允许获取存储权限
        MobadsPermissionSettings.setPermissionAppList(true);  // 允许获取应用列表权限

        // The callback is optional; a null callback still gets the full setup, just without a
        // report.
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
