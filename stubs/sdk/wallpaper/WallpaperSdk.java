// Stand-in for the wallpaper SDK, which is not to be had here: init keeps the context and logger
// and starts no service.
package sdk.wallpaper;

import android.content.Context;

public final class WallpaperSdk {
    public static final WallpaperSdk started = new WallpaperSdk();
    private Context context;
    private Object logger;

    public void init(Context context, Object logger) {
        this.context = context.getApplicationContext();
        this.logger = logger;
    }
}
