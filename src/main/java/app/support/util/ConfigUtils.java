/*
 * Reads a client id and two interval settings from asset properties through AppContextHolder, with
 * fixed fallbacks. The client id prefers the stored account id when the user is logged in and that
 * id is not empty; otherwise it uses the asset value.
 */
package app.support.util;

import android.text.TextUtils;

import app.camera.home.StringLookup;

import app.cache.page.AppContextHolder;

public class ConfigUtils {
    /**
     * The second key argument gets a suffix of 1 or 2 from appendRandom, chosen by whether the
     * current millisecond is even or odd.
     */
    public static String resolveClientId() {
        String adid = AppContextHolder.getAssetProperty(StringLookup.lookupString(""),
                appendRandom(StringLookup.lookupString(""), 2), AccountPrefs.getPrefs().getClientId());
        String linkId = AccountPrefs.getPrefs().getClientId();
        return AccountPrefs.getPrefs().isLoggedIn() && !TextUtils.isEmpty(linkId) ? linkId : adid;
    }

    public static String appendRandom(String name, int times) {
        return name + randomInRange(times, 1);
    }

    /**
     * 取得检测是否过期间隔小时数
     */
    public static int getCheckIntervalHours() {
        // An empty or unparsable value gives 8 hours, and any exception from parsing is swallowed.
        String value = AppContextHolder.getAssetProperty(StringLookup.lookupString(""), StringLookup.lookupString(""), null);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.valueOf(value);
            } catch (Exception e) {
            }
        }

        return 8;
    }

    public static int getRetryIntervalMinutes() {
        // Falls back to 30 minutes, but only catches NumberFormatException.
        String value = AppContextHolder.getAssetProperty(StringLookup.lookupString(""), StringLookup.lookupString(""), null);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.valueOf(value);
            } catch (NumberFormatException e) {
            }
        }

        return 30;
    }

    /**
     * Returns ts % interval + offset; for example, interval 2 and offset 1 give 1 on even
     * milliseconds and 2 on odd ones. An interval of 0 throws ArithmeticException.
     */
    public static int randomInRange(int interval, int offset) {
        long ts = System.currentTimeMillis();
        return (int) (ts % interval + offset);
    }
}
