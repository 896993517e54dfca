// Stand-in for the settings SDK's app description (see SettingsRegistry).
package sdk.settings.api;

public interface AppSettings {
    String getAppName();

    String getAppId();

    String getAppKey();

    String getAppVersion();
}
