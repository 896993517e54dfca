/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. What the app hands the update SDK: its icon, site, loaders and download manager. */
package app.overlay.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.device.util.PackageInfoCache;
import app.plugin.info.PluginInfo;
import app.update.dialog.ImageLoader;
import app.update.dialog.UpdateHost;
import app.update.download.FileCache;

public abstract class PluginBase {
    private final ImageLoader imageLoader = new ImageLoader();
    private final FileCache fileCache = new FileCache();

    public abstract boolean isAvailable(Context context);

    public abstract Drawable getIcon(Context context);

    public abstract String getUrl();

    public abstract int getPriority();

    public abstract UpdateHost getHost();

    public abstract app.download.core.DownloadManager createProvider();

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public FileCache getFileCache() {
        return fileCache;
    }

    public boolean shouldHandle(Context context, PluginInfo pluginInfo) {
        return false;
    }

    /** The notification's small icon; 0 leaves it to the app's default icon. */
    public int getSmallIcon() {
        return 0;
    }

    /** The host may turn an update notification down; by default it lets it through. */
    public boolean shouldNotify(Context context, Object params) {
        return true;
    }

    /** The host's own notification factory; none by default. */
    public app.update.dialog.NotificationFactory getFactory(Object params) {
        return null;
    }

    /** Whether the host has the given package installed. */
    public boolean isInstalled(Context context, String packageName) {
        return PackageInfoCache.isPackageInstalled(context, packageName);
    }
}
