/*
 * Supplies the ad SDK configuration's app id by appending a fixed suffix to a string returned by
 * StringLookup.
 */
package app.analytics.defaults;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import app.ads.core.sdk.AdSdkConfig;

import app.camera.home.StringLookup;

public class Caption extends AdSdkConfig {

    @CheckResult
    @NonNull
    @Override
    public String appId() {
        return StringLookup.lookupString("") + "#ks";
    }

}
