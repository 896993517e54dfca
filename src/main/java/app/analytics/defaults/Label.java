/*
 * Supplies the SDK config's app id as a fixed literal, without calling StringLookup as the sibling
 * classes do.
 */
package app.analytics.defaults;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import ads.sdk.SdkConfig2;

public class Label extends SdkConfig2 {

    @NonNull
    @CheckResult
    @Override
    public String getAppId() {
        return "";
    }

}
