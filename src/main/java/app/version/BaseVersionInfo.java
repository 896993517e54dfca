/*
 * Base VersionProvider that fills in shared values: version name and code, the enabled flag and
 * device id from AppContextHolder, brand and model from android.os.Build, and language from the
 * default Locale. Subclasses supply the channel, app key, backup hosts and service URLs.
 */
package app.version;

import android.os.Build;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.cache.page.AppContextHolder;

public abstract class BaseVersionInfo implements VersionProvider {

    /**
     * Final, so every subclass reports the same version as AppContextHolder.
     */
    @Override
    public final String getVersionName() {
        return AppContextHolder.getVersionName();
    }

    @Override
    public final int getVersionCode() {
        return AppContextHolder.getVersionCode();
    }

    @Override
    public String getAltToken() {
        // Empty by default; subclasses may override it.
        return "";
    }

    @Override
    public final boolean isEnabled() {
        return AppContextHolder.isEnabled();
    }


    @Override
    public String getFallbackChannel() {
        // Defaults to the subclass's own channel, so both channel methods agree unless one is
        // overridden.
        return getChannel();
    }

    @Override
    public String getDeviceId() {
        return AppContextHolder.getDeviceId();
    }

    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public String getLanguage() {
        // Gives the lowercase language code of the default Locale, such as "en", without the
        // country.
        return Locale.getDefault().getLanguage();
    }

    @Override
    public List<String> getLabels() {
        // Returns the shared immutable empty list; callers cannot add to it.
        return Collections.emptyList();
    }

    public abstract String getAppKey();

    public abstract List<String> getBackupHosts();

    public abstract String getProxyUrl();

    public abstract String getStarkUrl();

    public abstract String getEventUrl();

    public abstract String getSimpleUrl();
}
