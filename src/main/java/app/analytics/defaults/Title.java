/*
 * Supplies the adapter's app id by appending a fixed suffix to a string obtained from
 * StringLookup.
 */
package app.analytics.defaults;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import app.ads.adapter.AppIdProvider;

import app.camera.home.StringLookup;

public class Title extends AppIdProvider {

    @NonNull
    @CheckResult
    @Override
    public String getAppId() {
        return StringLookup.lookupString("") + "#gdt";
    }
}
