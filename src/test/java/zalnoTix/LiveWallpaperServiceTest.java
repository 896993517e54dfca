/*
 * Checks that LiveWallpaperService.helper.setLiveWallpaper starts the system live-wallpaper
 * chooser only when the package manager resolves ACTION_CHANGE_LIVE_WALLPAPER. The intent it
 * starts must name LiveWallpaperService as its component. The preview bitmap handed in is kept by
 * the service and read back through getPreviewBitmap.
 */
package zalnoTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.ai.app.UserAgreement;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {
    @Test
    public void settingTheLiveWallpaperOpensTheSystemChooserOnTheSlideshowService() throws Exception {
        UserAgreement.agree();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent change = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        Bitmap preview = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        LiveWallpaperService.helper.setLiveWallpaper(activity, preview);
        // With no activity resolving the action, the call starts nothing.
        assertNull("no chooser on this device, nothing is started", shadowOf(activity).getNextStartedActivity());

        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "com.android.wallpaper.livepicker";
        chooser.activityInfo.name = "LiveWallpaperChange";
        // Registering a ResolveInfo for that action in the shadow package manager makes the second
        // call start the chooser.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(change, chooser);
        LiveWallpaperService.helper.setLiveWallpaper(activity, preview);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
        ComponentName service = started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(LiveWallpaperService.class.getName(), service.getClassName());
        // assertSame requires the same bitmap object that was passed in.
        assertSame(preview, LiveWallpaperService.getPreviewBitmap());
    }
}
