/*
 * Writes a 2000 by 1000 PNG and a text file named .png. It then checks that the shared compressor
 * scales the picture to fit its bounds with the aspect ratio kept, and that it returns null for
 * data it cannot decode.
 */
package app.image.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCompressorTest {
    @Test
    public void aLargePictureIsFittedInsideTheBoundsKeepingItsShapeAndAnUnreadableOneGivesNothing() throws Exception {
        File picture = File.createTempFile("wide", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageCompressor compressor = ImageCompressor.getInstance(RuntimeEnvironment.getApplication());

        Bitmap fitted = compressor.compress(picture);
        // Scaling width 2000 down to 720 is a factor of 0.36, which brings height 1000 to 360, so
        // the 2:1 shape holds.
        assertEquals(720, fitted.getWidth());
        assertEquals(360, fitted.getHeight());

        File text = File.createTempFile("notes", ".png");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not a picture".getBytes());
        }
        assertNull(compressor.compress(text));
    }
}
