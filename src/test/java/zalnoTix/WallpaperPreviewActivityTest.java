/*
 * Tests WallpaperPreviewActivity and WallpaperSetter. openPreview encodes the 4x6 bitmap as PNG,
 * registers it under a content uri with the resolver shadow, and opens the preview with that uri
 * as the Photo extra. The first test checks the shown image, the main layout and that back closes
 * the page. The second checks that showSettingDialog adds no wallpaperSetting fragment for a
 * non-activity context or a null bitmap, and otherwise shows a dialog with the three labelled
 * choices.
 */
package zalnoTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.camera.home.ResourceIds;
import app.lanrotra.WallpaperSetter;
import com.ai.app.UserAgreement;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPreviewActivityTest {
    /**
     * An instance field, so JUnit's new instance per test gives each test its own bitmap.
     */
    private final Bitmap photo = Bitmap.createBitmap(4, 6, Bitmap.Config.ARGB_8888);

    private WallpaperPreviewActivity openPreview() throws Exception {
        UserAgreement.agree();
        Application application = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://photos/1");
        // The resolver shadow answers reads of this uri with the encoded PNG bytes.
        shadowOf(application.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        Intent intent = new Intent(application, WallpaperPreviewActivity.class).putExtra("Photo", uri);
        return Robolectric.buildActivity(WallpaperPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void aPickedPhotoIsShownWithItsSetButtonsAndBackCloses() throws Exception {
        WallpaperPreviewActivity activity = openPreview();
        ImageView shown = activity.findViewById(ResourceIds.iv_photo);
        // A height of 6 shows the picture is decoded at full size, not scaled.
        assertEquals(6, ((BitmapDrawable) shown.getDrawable()).getBitmap().getHeight());
        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.ll_main).getVisibility());

        // Setting it goes through WallpaperManager, which Robolectric 4.18.1 cannot load on SDK 35.
        activity.findViewById(ResourceIds.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    // Setting the picture itself goes through WallpaperManager, which Robolectric 4.18.1 cannot load on SDK 35.
    @Test
    public void thePreviewOffersTheThreeChoicesAndNothingOpensWithoutAScreenOrPicture() throws Exception {
        WallpaperPreviewActivity activity = openPreview();
        WallpaperSetter setter = new WallpaperSetter();
        // The first call passes the application rather than an activity, and the second passes a
        // null bitmap. After the idle, neither has added a wallpaperSetting fragment.
        setter.showSettingDialog(RuntimeEnvironment.getApplication(), photo, null, false, null);
        setter.showSettingDialog(activity, null, null, false, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("wallpaperSetting"));

        // With an activity and a bitmap, the dialog fragment is added under the wallpaperSetting
        // tag.
        setter.showSettingDialog(activity, photo, "preview", false, null);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("wallpaperSetting");
        // The dialog must be showing, not only added, and each of its three text views carries its
        // choice.
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("Set as lock screen", ((TextView) dialog.requireView().findViewById(ResourceIds.tv_set_lock_screen)).getText().toString());
        assertEquals("Set as home screen", ((TextView) dialog.requireView().findViewById(ResourceIds.tv_set_as_wallpaper)).getText().toString());
        assertEquals("Set as both", ((TextView) dialog.requireView().findViewById(ResourceIds.tv_set_both)).getText().toString());
    }
}
