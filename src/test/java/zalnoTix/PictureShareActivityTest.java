/*
 * Writes a 90 by 160 PNG in one solid color to a temp file and asks PictureShareActivity to
 * compose it into a card saved at a second temp path. It then checks the result intent and the
 * saved JPEG. Native graphics mode and a 360dp-wide mdpi screen make the drawing real and fix the
 * card width.
 */
package zalnoTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import com.ai.app.UserAgreement;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PictureShareActivityTest {
    @Test
    public void aPictureIsComposedOverItsBlurredCopyAndSavedAsAJpegWhosePathComesBack() throws Exception {
        UserAgreement.agree();
        File picture = File.createTempFile("wallpaper", ".png");
        Bitmap source = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File card = File.createTempFile("card", ".jpg");
        Activity works = Robolectric.buildActivity(Activity.class).setup().get();
        // Passes request code 7, the picture path, 0 and the output path; the started intent is
        // read from the caller's for-result queue.
        PictureShareActivity.Companion.startActivityForResult(works, 7, picture.getPath(), 0, card.getPath());
        Intent request = shadowOf(works).getNextStartedActivityForResult().intent;

        PictureShareActivity share = Robolectric.buildActivity(PictureShareActivity.class, request).setup().get();
        // Real sleeps alternate with looper idling so that work off the main thread and posted
        // work can both advance. The loop stops after at most 300 rounds (about three seconds of
        // sleep) or as soon as the activity finishes.
        for (int i = 0; i < 300 && !share.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        ShadowActivity shadow = shadowOf(share);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The output path comes back under the "intentKeyOutFilePath" extra, with RESULT_OK.
        assertEquals(card.getPath(), shadow.getResultIntent().getStringExtra("intentKeyOutFilePath"));
        Bitmap saved = BitmapFactory.decodeFile(card.getPath());
        // At mdpi, 360dp is 360 pixels, so the card takes the screen width rather than the
        // 90-pixel width of the source.
        assertEquals(360, saved.getWidth());
        assertTrue(saved.getHeight() > 0);
    }
}
