/*
 * Single-method contract for anything that can supply a Bitmap on request.
 */
package app.image3;

import android.graphics.Bitmap;

public interface BitmapProvider {
    Bitmap getBitmap();
}
