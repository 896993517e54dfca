/*
 * Supplies the environment name as the string StringLookup returns, with no suffix added, unlike
 * the sibling classes.
 */
package app.analytics.defaults;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import app.core.util.init.Environment2;

import app.camera.home.StringLookup;

public class Description extends Environment2 {

    @NonNull
    @CheckResult
    @Override
    public String getEnvironmentName() {
        return StringLookup.lookupString("");
    }

}
