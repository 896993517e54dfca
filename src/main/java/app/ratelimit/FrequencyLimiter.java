/*
 * Decides whether a plugin prompt may be shown again, using per-plugin counters and timestamps
 * kept in RemotePrefs under the prefix "nox". canShow sends privileged plugins to an interval-only
 * check and others to a check that also caps the show count; both limits come from the rate-limit
 * config. The checks only read stored values, so the caller must call recordLastShown,
 * incrementShowCount and recordTime for the limits to advance. A separate time key backs
 * isTimeElapsed, a minimum-gap test independent of canShow.
 */
package app.ratelimit;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;

import app.plugin.info.PluginInfo;
import app.prompt.PluginManager;

import app.prefs.remote.RemotePrefs;

public class FrequencyLimiter {

    /**
     * Each key joins a tag, the package name and the plugin id with underscores: tag T_S_N with
     * package a.b and id 7 gives "T_S_N_a.b_7", so each package and id pair gets its own entry.
     */
    public static class KeyBuilder {

        public static String prefix = "nox";
        public static String countTag = "T_C_N_S";
        public static String dayTag = "T_S_D";
        public static String timeTag = "T_S_N";
        public static String fullDayTag = "T_S_F_D";

        public static String buildKey(PluginInfo pluginInfo) {
            return TextUtils.join("_", Arrays.asList(countTag, pluginInfo.packageName, pluginInfo.pluginId));
        }

        /**
         * Privileged plugins get a different tag here, so their last-shown time is stored apart
         * from the key a non-privileged plugin with the same ids would use.
         */
        public static String buildLastShownKey(PluginInfo pluginInfo) {
            if (pluginInfo.isPrivileged()) {
                return TextUtils.join("_", Arrays.asList(fullDayTag, pluginInfo.packageName, pluginInfo.pluginId));

            }
            return TextUtils.join("_", Arrays.asList(dayTag, pluginInfo.packageName, pluginInfo.pluginId));
        }


        public static String buildTimeKey(PluginInfo pluginInfo) {
            return TextUtils.join("_", Arrays.asList(timeTag, pluginInfo.packageName, pluginInfo.pluginId));
        }
    }

    public static boolean canShowCached(Context context, PluginInfo pluginInfo) {
        if (!pluginInfo.isPrivileged()) return false;
        long lastShown = getLastShown(context, pluginInfo);
        // A missing entry reads as the default -1, so a plugin that was never recorded may be
        // shown.
        if (lastShown <= 0) {
            return true;
        }

        long currentTimeMillis = System.currentTimeMillis();
        long cachedIntervalMs = PluginManager.getConfig().getRateLimit().getCachedIntervalMs();
        long diff = currentTimeMillis - lastShown;
        // A negative diff means the clock is behind the stored time, and that case is allowed.
        // Example: stored 1000, now 4000 and interval 5000 give a diff of 3000, so the result is
        // false.
        return diff < 0 || diff >= cachedIntervalMs;
    }

    public static long getTime(Context context, PluginInfo pluginInfo) {
        return RemotePrefs.getLong(context, KeyBuilder.prefix, KeyBuilder.buildTimeKey(pluginInfo), -1);
    }

    public static boolean canShow(Context context, PluginInfo pluginInfo) {
        if (pluginInfo.isPrivileged()) {
            return canShowCached(context, pluginInfo);
        }
        return canShowUncached(context, pluginInfo);
    }


    /**
     * This is a read followed by a write; the class lock stops concurrent callers in this process
     * from losing an increment.
     */
    public synchronized static void incrementShowCount(Context context, PluginInfo pluginInfo) {
        int showCount = getShowCount(context, pluginInfo);
        RemotePrefs.putInt(context, KeyBuilder.prefix, KeyBuilder.buildKey(pluginInfo), showCount + 1);
    }

    public static long getLastShown(Context context, PluginInfo pluginInfo) {
        return RemotePrefs.getLong(context, KeyBuilder.prefix, KeyBuilder.buildLastShownKey(pluginInfo), -1);
    }

    public static int getShowCount(Context context, PluginInfo pluginInfo) {
        return RemotePrefs.getInt(context, KeyBuilder.prefix, KeyBuilder.buildKey(pluginInfo), 0);
    }

    public static void recordLastShown(Context context, PluginInfo pluginInfo) {
        RemotePrefs.putLong(context, KeyBuilder.prefix, KeyBuilder.buildLastShownKey(pluginInfo), System.currentTimeMillis());
    }

    public static boolean canShowUncached(Context context, PluginInfo pluginInfo) {
        if (pluginInfo.isPrivileged()) {
            return false;
        }
        int showCount = getShowCount(context, pluginInfo);
        // Once the count reaches the configured maximum, the plugin is blocked however much time
        // has passed.
        if (showCount >= PluginManager.getConfig().getRateLimit().getMaxShows()) {
            return false;
        }
        long lastShown = getLastShown(context, pluginInfo);
        if (lastShown <= 0) {
            return true;
        }

        long currentTimeMillis = System.currentTimeMillis();
        long intervalMs = PluginManager.getConfig().getRateLimit().getIntervalMs();
        long diff = currentTimeMillis - lastShown;
        return diff < 0 || diff >= intervalMs;
    }

    public static void recordTime(Context context, PluginInfo pluginInfo) {
        RemotePrefs.putLong(context, KeyBuilder.prefix, KeyBuilder.buildTimeKey(pluginInfo), System.currentTimeMillis());
    }


    /**
     * Unlike the other checks, this one gives a negative difference no special case. With no
     * recorded time, getTime returns -1, so the difference is now plus 1 and the test normally
     * passes. Example: recorded 10000, now 40000 and a min gap of 60000 give 30000, so the result
     * is false.
     */
    public static boolean isTimeElapsed(Context context, PluginInfo pluginInfo) {
        long time = getTime(context, pluginInfo);
        return System.currentTimeMillis() - time >= PluginManager.getConfig().getRateLimit().getMinGapMs();
    }

}
