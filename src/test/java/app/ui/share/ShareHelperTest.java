/*
 * Checks the sharing helper inside a Robolectric activity. With no target it starts a chooser
 * whose wrapped intent carries only the listed files that exist, as content URIs from the app's
 * file provider. With the first listed target, while activity resolution is checked, the helper
 * still returns true but shows a toast naming the missing app. The WeChat sender's doSend returns
 * false and calls its fallback instead of sending.
 */
package app.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.share.wechat.ShareParams;
import app.share.wechat.send.WXSender;
import app.util3.ShareTargets;
import com.ai.app.UserAgreement;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    @Test
    public void theOthersRowOffersTheExistingPicturesAndAMissingAppIsSaidByName() throws Exception {
        UserAgreement.agree();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File kept = new File(activity.getCacheDir(), "card.jpg");
        assertTrue(kept.createNewFile());
        // Two paths are listed: one created above and one never created. The helper has to drop
        // the missing one, so the chooser carries a single stream.
        List<String> files = List.of(kept.getPath(), new File(activity.getCacheDir(), "gone.jpg").getPath());
        // The row at index 0 is the one the toast below names as WeChat.
        List<ShareTarget> targets = ShareTargets.INSTANCE.getTargets();

        // "More" passes no target: the system's chooser gets the pictures that exist.
        assertTrue(ShareHelper.INSTANCE.shareWithTarget(activity, null, "My wallpaper", null, files, false));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the actual share intent as its extra, so the streams are read from
        // that inner intent and not from the chooser itself.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> streams = shared.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        // The one stream is a content URI under the app's file provider authority, not a plain
        // file path.
        assertEquals("com.valdeno.wallpaperaccts.fileprovider", streams.get(0).getAuthority());

        // WeChat is not on this device: its row says so under its name.
        shadowOf(activity.getApplication()).checkActivities(true);
        // Once activity checking is on, starting an activity that nothing resolves fails as it
        // would on a device without the app. The call still returns true, and the failure reaches
        // the user only as a toast.
        assertTrue(ShareHelper.INSTANCE.shareWithTarget(activity, targets.get(0), "My wallpaper", null, files, false));
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());

        // WeChat's own SDK send answers the caller instead of sending.
        List<String> missing = new ArrayList<>();
        ShareParams picture = ShareParams.createImageShare(false, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), kept.getPath());
        // The lambda is the not-installed fallback. Collecting into missing proves it ran, and ran
        // once, while doSend returned false.
        assertFalse(WXSender.companion.getInstance().doSend(activity, picture, () -> { missing.add("no WeChat"); return Unit.INSTANCE; }));
        assertEquals(List.of("no WeChat"), missing);
    }
}
