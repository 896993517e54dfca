package zalnoTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.camera.home.ResourceIds;
import com.ai.app.UserAgreement;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPreviewActivityTest {
    @Test
    public void aPickedPhotoIsShownWithItsSetButtonsAndBackCloses() throws Exception {
        UserAgreement.agree();
        Application application = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(4, 6, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://photos/1");
        shadowOf(application.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

        Intent intent = new Intent(application, WallpaperPreviewActivity.class).putExtra("Photo", uri);
        WallpaperPreviewActivity activity = Robolectric.buildActivity(WallpaperPreviewActivity.class, intent).setup().get();
        ImageView shown = activity.findViewById(ResourceIds.iv_photo);
        assertEquals(6, ((BitmapDrawable) shown.getDrawable()).getBitmap().getHeight());
        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.ll_main).getVisibility());

        // Setting it goes through WallpaperManager, which Robolectric 4.18.1 cannot load on SDK 35.
        activity.findViewById(ResourceIds.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
