/*
 * Describes a PluginBase entry. Availability follows the static enabled flag, the URL is the
 * "official_url" entry of "base_host.prop" read through ConfigFacade with an empty default, and
 * createProvider returns a new runtime DownloadManager on each call.
 */
package app.sdk.runtime;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.update.dialog.UpdateHost;
import app.broadcast.ConfigFacade;
import app.overlay.core.PluginBase;

public class CacheCleaner extends PluginBase {
    /**
     * Defaults to false, and because it is static it decides isAvailable for every instance at
     * once.
     */
    public static boolean enabled;

    public static String getOfficialUrl() {
        return ConfigFacade.getStringDefault("base_host.prop", "official_url", "");
    }

    @Override
    public boolean isAvailable(Context context) {
        return enabled;
    }

    @Override
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, 2131231253);
    }

    @Override
    public String getUrl() {
        return getOfficialUrl();
    }

    @Override
    public int getPriority() {
        return 2131689472;
    }

    @Override
    public UpdateHost getHost() {
        // No UpdateHost is supplied; callers always receive null.
        return null;
    }

    @Override
    public app.download.core.DownloadManager createProvider() {
        return new DownloadManager();
    }
}
