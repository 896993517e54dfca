/*
 * Supplies the platform name by appending a fixed suffix to a string obtained from StringLookup.
 */
package app.analytics.defaults;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import app.init.core.Platform;

import app.camera.home.StringLookup;

public class Footer extends Platform {
    @CheckResult
    @NonNull
    @Override
    public String getName() {
        return StringLookup.lookupString("") + "#gromore";
    }
}
