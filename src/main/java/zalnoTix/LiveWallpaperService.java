/*
 * Runs a live wallpaper service that picks a drawing delegate for each engine and forwards the
 * engine's lifecycle calls to it. A static preview bitmap, stored through WallpaperHelper before
 * the system chooser opens, decides which delegate runs in preview mode: LanroTraEngine2 with the
 * bitmap when one is set, LanroTraEngine otherwise. The real wallpaper always uses
 * SlideshowWallpaperEngine. Each lifecycle callback calls the superclass first, then the delegate.
 */
package zalnoTix;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import support.events.core.EventManager;
import app.lanrotra.LanroTraEngine2;
import app.lanrotra.LanroTraEngine;
import app.lanrotra.SlideshowWallpaperEngine;
import app.ui.surface.base.SurfaceHolderCallback;
import wallpaper.common.event.WallpaperEventHandler;

public final class LiveWallpaperService extends WallpaperService {

    /**
     * Shared helper; engines read the preview bitmap through it.
     */
    public static final WallpaperHelper helper = new WallpaperHelper();

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    /**
     * Shared by every engine in the process, and it stays set until replaced, including by null.
     */
    public static Bitmap previewBitmap;

    public static final Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    public static final void setPreviewBitmap(Bitmap bitmap) {
        previewBitmap = bitmap;
    }

    /**
     * Helper functions to store an optional preview bitmap for live rendering
     * and to launch the system live wallpaper UI.
     */
    public static final class WallpaperHelper {
        public WallpaperHelper() {}

        public final void setPreviewBitmap(Bitmap bitmap) {
            LiveWallpaperService.setPreviewBitmap(bitmap);
        }

        public final Bitmap getPreviewBitmap() {
            return LiveWallpaperService.getPreviewBitmap();
        }

        /**
         * Default-argument form: bit value 2 in the mask means the bitmap was omitted, so mask 2
         * turns it into null while mask 0 keeps the bitmap passed in.
         */
        public static void setLiveWallpaper$default(WallpaperHelper helper, Context ctx, Bitmap bitmap, int i, Object obj) {
            if ((i & 2) != 0) bitmap = null;
            helper.setLiveWallpaper(ctx, bitmap);
        }

        public final void setLiveWallpaper(Context ctx, Bitmap preview) {
            // The bitmap is stored before the chooser starts, so a preview engine the system
            // creates can find it; passing null makes later previews use LanroTraEngine.
            setPreviewBitmap(preview);
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            ComponentName component = new ComponentName(ctx, LiveWallpaperService.class);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component);
            try {
                // resolveActivity with MATCH_DEFAULT_ONLY checks that some activity handles the
                // intent, and nothing starts if none does; exceptions from the lookup or the start
                // are caught, so the caller gets no sign of failure.
                ResolveInfo resolveInfo = ctx.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null) {
                    ctx.startActivity(intent);
                }
            } catch (Exception e) {
                // Ignored
            }
        }
    }

    public final class WallpaperEngine extends Engine {
        /**
         * Set only in onCreate; every other callback uses it without a null check, so onCreate
         * must run first.
         */
        public SurfaceHolderCallback sIWallpaper;

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // isPreview is true when the system shows this wallpaper in its chooser rather than as
            // the live background.
            if (isPreview()) {
                if (LiveWallpaperService.helper.getPreviewBitmap() != null) {
                    Bitmap preview = LiveWallpaperService.helper.getPreviewBitmap();
                    sIWallpaper = new LanroTraEngine2(holder, preview);
                } else {
                    sIWallpaper = new LanroTraEngine(holder);
                }
                setTouchEventsEnabled(true);
            } else {
                sIWallpaper = new SlideshowWallpaperEngine(holder);
                // Only the non-preview path installs a handler on the EventManager singleton.
                EventManager.getInstance().setHandler(new WallpaperEventHandler());
                setTouchEventsEnabled(true);
            }
            // The delegate gets its onCreate only after its type has been chosen above.
            this.sIWallpaper.onCreate(holder);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // A failure in the delegate's teardown is printed, not thrown, so engine destruction
            // carries on.
            try {
                this.sIWallpaper.onDestroy();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            this.sIWallpaper.onSurfaceCreated(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            this.sIWallpaper.onVisibilityChanged(visible);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            this.sIWallpaper.onSurfaceDestroyed(holder);
        }
    }
}
