/*
 * Starts the wallpaper SDK's shared instance with the context and a new LoggerAdapter.
 */
package app.push;

import android.content.Context;

import app.ui.auth.LoggerAdapter;
import sdk.wallpaper.WallpaperSdk;

public final class WallpaperInit {
    public static final WallpaperInit INSTANCE = new WallpaperInit();
    public final void init(Context context) {
        WallpaperSdk.started.init(context, new LoggerAdapter());
    }
}
