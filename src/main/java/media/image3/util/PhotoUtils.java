/*
 * Static helpers that build or apply Android Matrix transforms to pictures. One reads the EXIF
 * orientation tag through the content resolver and returns the matching upright transform. The
 * other two copy a bitmap through a rotate or scale matrix.
 */
package media.image3.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import androidx.exifinterface.media.ExifInterface;
import android.net.Uri;

import java.io.InputStream;

/** Turns and mirrors the edit screens' pictures. */
public final class PhotoUtils {
    /** The turn and mirror that stand the picture upright, from its EXIF orientation. */
    public static Matrix getOrientationMatrix(Context context, Uri uri) {
        Matrix matrix = new Matrix();
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        // A stream or EXIF block that cannot be read gives the identity matrix, so the picture is
        // shown as stored.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in != null) {
                orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
            }
        } catch (Exception e) {
            return matrix;
        }
        // Each case undoes its tag. For example, ROTATE_90 means the stored pixels must turn 90
        // degrees clockwise, so setRotate(90). Transpose and transverse are a quarter turn
        // followed by a horizontal mirror.
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: matrix.setScale(-1, 1); break;
            case ExifInterface.ORIENTATION_ROTATE_180: matrix.setRotate(180); break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL: matrix.setScale(1, -1); break;
            case ExifInterface.ORIENTATION_TRANSPOSE: matrix.setRotate(90); matrix.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_ROTATE_90: matrix.setRotate(90); break;
            case ExifInterface.ORIENTATION_TRANSVERSE: matrix.setRotate(-90); matrix.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_ROTATE_270: matrix.setRotate(-90); break;
            // ORIENTATION_NORMAL and any unknown value keep the identity matrix.
            default: break;
        }
        return matrix;
    }

    /** The picture turned by {@code degrees}, clockwise. */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        // The true flag filters when resampling; for turns that are not multiples of 90 degrees,
        // the new bitmap grows to hold the turned bounds.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The picture scaled by {@code sx}, {@code sy}: -1 mirrors along that axis. */
    public static Bitmap flip(Bitmap bitmap, int sx, int sy) {
        Matrix matrix = new Matrix();
        matrix.setScale(sx, sy);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
