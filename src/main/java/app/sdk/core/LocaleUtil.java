/*
 * Switches a Resources object to a given locale by updating a copy of its configuration, and
 * reports the locale to use for display text.
 */
package app.sdk.core;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import app.camera.home.StringLookup;

public class LocaleUtil {
    static {
        StringLookup.lookupString("");
    }

    public static boolean applyLocale(Resources resources, Locale locale) {
        if (locale == null) {
            return false;
        }
        try {
            if (TextUtils.isEmpty(locale.getLanguage())) {
                return false;
            }
            Locale prev = Locale.getDefault();
            // Compared by reference, not equals, so an equal but distinct Locale instance still
            // goes on to update the configuration.
            if (prev == locale) {
                return false;
            }
            Configuration config = new Configuration(resources.getConfiguration());
            config.locale = locale;
            // The layout direction is set from the locale only on API levels above 17; on older
            // levels the copied configuration keeps its direction.
            if (Build.VERSION.SDK_INT > 17) {
                config.setLayoutDirection(locale);
            }
            resources.updateConfiguration(config, resources.getDisplayMetrics());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static Locale getDisplayLocale() {
        // The display-category default is used only above API 24; below that the single default
        // locale is returned.
        return Build.VERSION.SDK_INT > 24 ? Locale.getDefault(Locale.Category.DISPLAY) : Locale.getDefault();
    }
}
