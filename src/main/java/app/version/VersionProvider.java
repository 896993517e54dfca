/*
 * Contract for app version, channel, device, locale and id values. Defaults read the app name from
 * AppContextHolder and the manufacturer from android.os.Build, report a non-debug build and empty
 * session and user ids, and tie getTags to getLabels and isAvailable to isEnabled.
 */
package app.version;

import java.util.List;

public interface VersionProvider {

    String getVersionName();
    int getVersionCode();

    String getChannel();
    /**
     * BaseVersionInfo makes this default to getChannel.
     */
    String getFallbackChannel();

    String getDeviceId();
    String getAltToken();

    String getBrand();
    String getModel();
    String getLanguage();

    List<String> getLabels();

    boolean isEnabled();


    default String getAppName() {
        return app.cache.page.AppContextHolder.getAppName();
    }

    default boolean isDebugBuild() {
        return false;
    }

    default List<String> getTags() {
        // An alias, so overriding getLabels also changes the tags.
        return getLabels();
    }

    /** Whether the provider's own ids can be used; when not, the stored fallbacks are. */
    default boolean isAvailable() {
        return isEnabled();
    }

    default String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    default String getSessionId() {
        // Empty unless an implementation overrides it, as with getUserId below.
        return "";
    }

    default String getUserId() {
        return "";
    }
}
