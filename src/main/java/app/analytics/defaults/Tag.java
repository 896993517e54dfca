/*
 * Supplies the ad manager's SDK name by appending a fixed suffix to a string from StringLookup.
 */
package app.analytics.defaults;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import app.ads.AdManager;

import app.camera.home.StringLookup;

public class Tag extends AdManager {

    @NonNull
    @CheckResult
    @Override
    public String getSdkName() {
        return StringLookup.lookupString("") + "#pangle";
    }

}
