/*
 * Dispatches statistic bundles through AppContextHolder under the name neptune, optionally only
 * for the share of installs that RolloutBucket puts inside a percentage. reportGatedEvent takes
 * that percentage directly; report reads it from a setting that defaults to 10.
 */
package app.image2;

import android.os.Bundle;

import app.cache.page.AppContextHolder;
import app.device.util.RolloutBucket;

public class StatReporter {
    public static void reportGatedEvent(int event, Bundle bundle, int factory) {
        if (!RolloutBucket.isInPercent(AppContextHolder.getContext(), factory)) {
            return;
        }
        AppContextHolder.dispatchEvent("neptune", event, bundle);
    }

    public static void report(int event, Bundle bundle, boolean factory) {
        if (factory) {
            String value = AppContextHolder.getString("yGMhWU0", String.valueOf(10));
            // parseInt throws NumberFormatException if the stored setting is not a number.
            int user = Integer.parseInt(value);
            if (!RolloutBucket.isInPercent(AppContextHolder.getContext(), user)) {
                return;
            }
        }
        AppContextHolder.dispatchEvent("neptune", event, bundle);
    }
}
