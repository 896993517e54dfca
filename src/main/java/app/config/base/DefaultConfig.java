/*
 * Holds the values set at startup and answers the AppInfo queries from them and from the package
 * manager. setup stores every field and overwrites any earlier application, while init fills the
 * application only when none is set. One of the two must run first, because most getters read
 * application directly. Version, install and permission answers query the package manager on each
 * call instead of caching.
 */
package app.config.base;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.device.util.ProcessUtils;

/// The app's own configuration: what the Application hands to AppContextHolder.initSdk, and
/// what the package manager says of the installed package.
public final class DefaultConfig implements AppInfo {
    private static final DefaultConfig INSTANCE = new DefaultConfig();

    /**
     * Taken when the singleton is created at class load, and returned by both getLastOpenTime and
     * getSessionStart.
     */
    private final long sessionStart = System.currentTimeMillis();
    private Application application;
    private int platformCode;
    private String appKey;
    private boolean test;
    private String channel;
    private int nameRes;
    private int iconRes;
    private ActionListener listener;

    public static DefaultConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing once an application is set, so a later call cannot replace the one given to
     * setup.
     */
    public void init(Context context) {
        if (application == null) {
            application = (Application) context.getApplicationContext();
        }
    }

    public void setup(Application app, int platformCode, String appKey, boolean test, String channel,
            int nameRes, int iconRes) {
        this.application = app;
        this.platformCode = platformCode;
        this.appKey = appKey;
        this.test = test;
        this.channel = channel;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public ActionListener getListener() {
        return listener;
    }

    public int getDefaultIcon() {
        return iconRes;
    }

    /// The notification a kept-alive foreground service shows: the app's icon and name.
    public Notification buildNotification(Application app) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 a notification needs a channel. Its id is the package name, its name is
            // the app name, and its importance is low. Creating a channel again with an existing
            // id does not add a second one.
            NotificationChannel ch = new NotificationChannel(getPackageName(), getAppName(),
                    NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(ch);
            builder = new Notification.Builder(app, ch.getId());
        } else {
            builder = new Notification.Builder(app);
        }
        return builder.setSmallIcon(iconRes).setContentTitle(getAppName()).build();
    }

    private PackageInfo packageInfo(int flags) {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            // An empty PackageInfo is returned when the package is not found. Callers then get 0
            // for codes and times and null for the version name and permissions, instead of an
            // exception.
            return new PackageInfo();
        }
    }

    @Override public Application getApplication() { return application; }
    @Override public Context getContext() { return application; }
    /**
     * A nameRes of 0 means no name was given, so the package name is used instead.
     */
    @Override public String getAppName() { return nameRes != 0 ? application.getString(nameRes) : getPackageName(); }
    @Override public String getPackageName() { return application.getPackageName(); }
    @Override public int getVersionCode() { return packageInfo(0).versionCode; }
    @Override public String getVersionName() { return packageInfo(0).versionName; }
    @Override public long getLastOpenTime() { return sessionStart; }
    @Override public long getInstallTime() { return packageInfo(0).firstInstallTime; }
    @Override public long getUpdateTime() { return packageInfo(0).lastUpdateTime; }
    /**
     * True while the install and update times match, for example both 1000 right after install.
     * The first update makes lastUpdateTime larger and turns this false.
     */
    @Override public boolean isFirstLaunch() { return getInstallTime() == getUpdateTime(); }
    @Override public boolean isDebugMode() { return isDebuggable(); }
    @Override public boolean isDebuggable() { return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0; }
    @Override public String getAppId() { return getPackageName(); }
    @Override public String getChannelId() { return channel; }
    @Override public String getBuildType() { return isDebuggable() ? "debug" : "release"; }
    @Override public String getProcessName() { return ProcessUtils.getProcessName(); }
    /**
     * Always false, since no foreground tracking is done here.
     */
    @Override public boolean isForeground() { return false; }
    @Override public long getSessionStart() { return sessionStart; }
    @Override public int getTargetSdk() { return application.getApplicationInfo().targetSdkVersion; }
    @Override public String getBuildNumber() { return String.valueOf(getVersionCode()); }
    @Override public boolean isNewInstall() { return isFirstLaunch(); }
    @Override public String getAppKey() { return appKey; }
    @Override public int getPlatformCode() { return platformCode; }
    @Override public String getAppSign() { return AppSignature.getSignature(application); }
    @Override public long getBuildTime() { return getUpdateTime(); }
    @Override public List<String> getProcessNames() { return Collections.singletonList(getProcessName()); }
    @Override public boolean isDebug() { return isDebuggable(); }
    @Override public boolean isInitialized() { return application != null; }
    /**
     * Reporting is on exactly when the test flag from setup is false.
     */
    @Override public boolean isReportEnabled() { return !test; }
    @Override public boolean isTest() { return test; }
    @Override public boolean isEnabled() { return application != null; }
    @Override public String getDeviceId() { return ""; }

    @Override
    public List<String> getPermissions() {
        String[] requested = packageInfo(PackageManager.GET_PERMISSIONS).requestedPermissions;
        // requestedPermissions is null when the manifest requests none, and an empty list is
        // returned then. Otherwise the result is a fixed-size list over the array.
        return requested == null ? new ArrayList<>() : Arrays.asList(requested);
    }
}
