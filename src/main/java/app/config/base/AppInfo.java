/*
 * Declares read-only accessors for application identity, build, install and session facts, plus
 * process, permission and device details, so callers can query them without knowing where they are
 * stored. Implementations are not shown, so each return value, including what the similar boolean
 * flags distinguish, is set by whichever class implements this interface.
 */
package app.config.base;

import android.app.Application;
import android.content.Context;

import java.util.List;

public interface AppInfo {
    Application getApplication();

    Context getContext();

    String getAppName();

    String getPackageName();

    int getVersionCode();

    String getVersionName();

    long getLastOpenTime();

    long getInstallTime();

    long getUpdateTime();

    boolean isFirstLaunch();

    boolean isDebugMode();

    boolean isDebuggable();

    String getAppId();

    String getChannelId();

    String getBuildType();

    String getProcessName();

    boolean isForeground();

    long getSessionStart();

    List<String> getPermissions();

    int getTargetSdk();

    String getBuildNumber();

    boolean isNewInstall();

    String getAppKey();

    int getPlatformCode();

    String getAppSign();

    long getBuildTime();

    List<String> getProcessNames();

    boolean isDebug();

    boolean isInitialized();

    boolean isReportEnabled();

    boolean isTest();

    boolean isEnabled();

    String getDeviceId();
}
