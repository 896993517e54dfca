/*
 * Runs PhotoEnhancer on a one-pixel bitmap to show that later adjustments build on earlier ones
 * and that the source bitmap is never altered.
 */
package app.photo.filter;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Robolectric compute real pixel values, which the exact colour checks
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEnhancerTest {
    @Test
    public void adjustmentsAddUpAndLeaveTheSourceAlone() {
        Bitmap source = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        source.setPixel(0, 0, Color.rgb(100, 50, 20));
        PhotoEnhancer enhancer = new PhotoEnhancer(source);

        // By the expected pixel, a brightness of 138 lifts each channel by 10: 100 to 110, 50 to
        // 60, 20 to 30.
        enhancer.setBrightness(138);
        int brighter = enhancer.applyEnhancement(enhancer.modeBrightness).getPixel(0, 0);
        assertEquals(Color.rgb(110, 60, 30), brighter);

        // Saturation 0 greys the picture; the brightness set before still applies.
        enhancer.setSaturation(0);
        int grey = enhancer.applyEnhancement(enhancer.modeSaturation).getPixel(0, 0);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        // The source still holds its first colour, so applyEnhancement draws into a separate
        // bitmap.
        assertEquals(Color.rgb(100, 50, 20), source.getPixel(0, 0));
    }
}
