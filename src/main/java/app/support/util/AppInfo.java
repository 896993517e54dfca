/*
 * Declares read-only accessors for app id, version code, token, platform and debug flag.
 */
package app.support.util;

public interface AppInfo {
    int getAppId();

    int getVersionCode();

    String getToken();

    int getPlatform();

    boolean isDebug();
}
