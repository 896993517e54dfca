/*
 * Decides whether a build code and a Bundle may pass, and offers helpers that test
 * VersionedAppInfo fields. isValid checks the code against the stored mode in isAllowedCode and
 * then against CheckRegistry. It rejects non-positive or even codes and bundles with more than 60
 * keys, reporting those two rejections to Analytics under the code's decimal string. It then hands
 * every key and value to BundleSanitizer through checkValue, stopping at the first failure. A null
 * bundle passes once the code checks succeed.
 */
package app.bundle.validation;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;

import app.camera.home.StringLookup;

import app.guard.registry.CheckRegistry;

import app.prefs.FlagManager;

import app.netstats.Analytics;

import app.netstats.VersionedAppInfo;

public class BundleValidator {

    public static boolean isValid(int buildCode, Bundle bundle) {
        if (!BundleValidator.isAllowedCode(buildCode)) {
            return false;
        }
        if (!CheckRegistry.validate(buildCode, bundle)) {
            return false;
        }
        String codeKey = BundleValidator.toKey(buildCode);
        // For example, 4 is even and -3 is not positive, so both are reported and rejected here,
        // while 67301493 goes on.
        if (buildCode <= 0 || buildCode % 2 == 0) {
            Analytics.reportStrings(codeKey, StringLookup.lookupString(""), StringLookup.lookupString(""), StringLookup.lookupString(""), StringLookup.lookupString(""));
            return false;
        }
        if (bundle != null) {
            // The keys are copied into a new set so they can be walked while each value is fetched
            // from the same bundle.
            Set bundleKeys = new HashSet(bundle.keySet());
            if (bundleKeys.size() > 60) {
                Analytics.reportStrings(codeKey, StringLookup.lookupString(""), StringLookup.lookupString(""), StringLookup.lookupString(""), StringLookup.lookupString(""));
                return false;
            }
            // The flag depends only on the code, so it is computed once before the loop rather
            // than once for each key.
            boolean allowPackages = BundleValidator.isSpecialId(buildCode);
            for (Object keyObj : bundleKeys) {
                String bundleKey = (String) keyObj;
                if (!BundleValidator.checkValue(buildCode, bundleKey, bundle.get(bundleKey), bundle, allowPackages)) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    static {
        new SparseArray<>();
    }

    // Mode 1 admits only a fixed set of codes, mode 2 admits none.
    public static boolean isAllowedCode(int buildCode) {
        switch (FlagManager.readStoredMode()) {
            case 0:
                return true;
            case 1:
                return buildCode == 67301493 || buildCode == 84040821 || buildCode == 84019829 || buildCode == 84072309 || buildCode == 67297141 || buildCode == 67301749;
            case 2:
                return false;
            // Any mode other than 1 or 2, including 0, admits every code.
            default:
                return true;
        }
    }

    /**
     * Uses the decimal form of the code as the log key, so BundleSanitizer's failures are filed
     * under the same key that isValid reports under.
     */
    public static boolean checkValue(int buildCode, String key, Object value, Bundle bundle, boolean allowPackages) {
        String logKey = BundleValidator.toKey(buildCode);
        return BundleSanitizer.putCheckedValue(logKey, buildCode, key, value, bundle, allowPackages);
    }

    public static String toKey(int buildCode) {
        return String.valueOf(buildCode);
    }

    /**
     * A field counts as missing when it is null or has zero length.
     */
    public static boolean hasMissingFields(VersionedAppInfo appInfo) {
        String appId = appInfo.getId();
        String appKey = appInfo.getKey();
        if (TextUtils.isEmpty(appId)) {
            return true;
        }
        if (TextUtils.isEmpty(appKey)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when a field is missing. Returns false when either field matches its looked-up
     * default, ignoring case, or when the two fields differ. It throws only when both fields are
     * present, neither is a default, and they are exactly equal.
     */
    public static boolean hasConflictingFields(VersionedAppInfo appInfo) {
        if (hasMissingFields(appInfo)) {
            return true;
        }
        String appId = appInfo.getId();
        String appKey = appInfo.getKey();
        boolean idIsDefault = TextUtils.isEmpty(appId) || appId.equalsIgnoreCase(StringLookup.lookupString(""));
        boolean keyIsDefault = TextUtils.isEmpty(appKey) || appKey.equalsIgnoreCase(StringLookup.lookupString(""));
        if (idIsDefault || keyIsDefault || !appId.equals(appKey)) {
            return false;
        }
        throw new IllegalArgumentException(StringLookup.lookupString(""));
    }

    public static boolean checkEntry(String bundleKey, Object value, Bundle bundle, Bundle additional) {
        // A code of -1 gives the log key "-1", because this entry point has no build code.
        String logKey = BundleValidator.toKey(-1);
        return BundleSanitizer.checkAndSanitizeValue(logKey, bundleKey, value, bundle, additional);
    }

    /**
     * Only 84047221 yields true. isValid passes the result on to BundleSanitizer as allowPackages.
     */
    public static boolean isSpecialId(int buildCode) {
        switch (buildCode) {
            case 84047221:
                return true;
            default:
                return false;
        }
    }
}
