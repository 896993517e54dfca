/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. A plug-in package the update server offered. */
package app.plugin.info;

import android.content.pm.PackageInfo;
import android.os.Build;

import app.cache.page.AppContextHolder;
import app.device.util.PackageInfoCache;
import app.download.TaskInfo;

public class PluginInfo {
    public String pluginId;
    public String versionName;
    public boolean ready;
    public int sdkTarget;
    public int flags = -1;
    public String apkPath;
    public boolean valid;
    public String displayName;
    public String serviceName;
    public String signature;
    public String label;
    public String checksum;
    public long timestamp;
    public long loadedAt;
    public boolean hidden;
    public String extra;
    public int order;
    public String options;
    public int minSdk;
    public String tail;
    public String packageName;
    public String title;
    public String content;
    public String iconUrl;
    public String storeUrl;
    public boolean privileged;

    public PluginInfo(TaskInfo taskInfo, PackageInfo packageInfo) {
        pluginId = taskInfo.packageName;
        packageName = taskInfo.packageName;
        versionName = packageInfo.versionName;
        valid = true;
    }

    /** An offer the update server made for a package. */
    public PluginInfo(String packageName) {
        this.pluginId = packageName;
        this.packageName = packageName;
        this.valid = true;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isCompatible() {
        return Build.VERSION.SDK_INT >= minSdk;
    }

    public boolean isPrivileged() {
        return privileged;
    }

    /** Whether the offered package is installed on this device. */
    public boolean isInstalled() {
        return PackageInfoCache.isPackageInstalled(AppContextHolder.getContext(), packageName);
    }

    public String getStoreUrl() {
        return storeUrl;
    }
}
