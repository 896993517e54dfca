/*
 * Decodes an image file into a bitmap that fits within a maximum width and height, keeping its
 * aspect ratio, and rotates it by its EXIF orientation. decodeSampledBitmap first reads the source
 * size from a bounds-only decode, falling back to EXIF size tags and then to a full decode. It
 * then computes the target size, asks calculateInSampleSize for a subsampling factor, decodes at
 * that factor and draws the result scaled onto a new bitmap of exactly the target size. It returns
 * null whenever the size or pixels cannot be obtained.
 */
package app.image.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import app.common.data.util.UriUtils;

public class BitmapSampler {
    /**
     * Uses the original size in options.outWidth and outHeight. Example: a 4000x3000 source with
     * 720x540 desired gives both ratios round(5.56) = 6, and 12,000,000 / 36 = 333,333 pixels
     * stays under the 777,600 limit, so 6 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int desiredWidth, int desiredHeight) {
        int insampleSize;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > desiredHeight || width > desiredWidth) {
            int heightRatio = Math.round((float) height / desiredHeight);
            int widthRatio = Math.round((float) width / desiredWidth);
            insampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        } else {
            insampleSize = 1;
        }
        float totalPixels = width * height;
        float maxDesiredPixels = (desiredWidth * desiredHeight) * 2;
        // keep the decoded pixel count within twice the requested area
        while (totalPixels / (insampleSize * insampleSize) > maxDesiredPixels) {
            insampleSize++;
        }
        return insampleSize;
    }

    public static Bitmap decodeSampledBitmap(Context context, Uri imgUri, float maxWidth, float maxHeight, Bitmap.Config bitmapConfig) {
        Bitmap newBitmap;
        InputStream inputStream;
        InputStream inputStream2;
        String pictureFilePath = UriUtils.toFile(imgUri).getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bmpPic = BitmapFactory.decodeFile(pictureFilePath, options);
        if (bmpPic == null) {
            try {
                inputStream = new FileInputStream(pictureFilePath);
                BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        // BitmapFactory leaves -1 in these fields when it cannot read the header; the EXIF tags
        // then supply the size, defaulting to 1 when absent.
        if (actualHeight == -1 || actualWidth == -1) {
            try {
                ExifInterface exif2 = new ExifInterface(pictureFilePath);
                actualHeight = exif2.getAttributeInt("ImageLength", 1);
                actualWidth = exif2.getAttributeInt("ImageWidth", 1);
            } catch (IOException e4) {
                e4.printStackTrace();
            }
        }
        // Last resort: decode the whole file just to learn its size; if even that fails there is
        // nothing to return.
        if (actualWidth <= 0 || actualHeight <= 0) {
            Bitmap temp = BitmapFactory.decodeFile(pictureFilePath);
            if (temp == null) {
                return null;
            }
            actualWidth = temp.getWidth();
            actualHeight = temp.getHeight();
        }
        float imgRatio = (float) actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;
        // Fits the image inside the box by its limiting side. Example: 4000x3000 into 720x960 has
        // imgRatio 1.33 above maxRatio 0.75, so width becomes 720 and height 3000 * 0.18 = 540.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                float imgRatio2 = maxHeight / actualHeight;
                int actualWidth2 = (int) (actualWidth * imgRatio2);
                actualHeight = (int) maxHeight;
                actualWidth = actualWidth2;
            } else if (imgRatio > maxRatio) {
                float imgRatio2 = maxWidth / actualWidth;
                actualHeight = (int) (actualHeight * imgRatio2);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }
        float unscaledWidth = actualWidth;
        float unscaledHeight = actualHeight;
        // The options still hold the source size here, so this is the factor from the source size
        // to the target size.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16384];
        try {
            Bitmap bmp = BitmapFactory.decodeFile(pictureFilePath, options);
            if (bmp == null) {
                try {
                    inputStream2 = new FileInputStream(pictureFilePath);
                    try {
                        bmp = BitmapFactory.decodeStream(inputStream2, null, options);
                    } finally {
                        inputStream2.close();
                    }
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            bmpPic = bmp;
        } catch (OutOfMemoryError e7) {
            e7.printStackTrace();
        }
        if (bmpPic == null) {
            return null;
        }
        if (actualHeight > 0 && actualWidth > 0) {
            try {
                newBitmap = Bitmap.createBitmap(actualWidth, actualHeight, bitmapConfig);
            } catch (OutOfMemoryError e8) {
                e8.printStackTrace();
                return null;
            }
            Canvas canvas = new Canvas(newBitmap);
            Matrix scaleMatrix = new Matrix();
            // After the real decode, outWidth and outHeight hold the decoded bitmap's size, so
            // these factors map decoded pixels onto the target; a 1000-pixel-wide decode scaled to
            // 720 gives scaleX 0.72.
            float scaleX = unscaledWidth / options.outWidth;
            float scaleY = unscaledHeight / options.outHeight;
            scaleMatrix.setScale(scaleX, scaleY, 0.0f, 0.0f);
            canvas.setMatrix(scaleMatrix);
            // Flag 2 is Paint.FILTER_BITMAP_FLAG, which smooths the downscaled draw.
            canvas.drawBitmap(bmpPic, 0.0f, 0.0f, new Paint(2));
            try {
                ExifInterface exif = new ExifInterface(pictureFilePath);
                int orientation = exif.getAttributeInt("Orientation", 0);
                Matrix matrix = new Matrix();
                // Orientation values 6, 3 and 8 rotate by 90, 180 and 270 degrees; any other
                // value, including the default 0, leaves the matrix at identity.
                if (orientation == 6) {
                    matrix.postRotate(90.0f);
                } else if (orientation == 3) {
                    matrix.postRotate(180.0f);
                } else if (orientation == 8) {
                    matrix.postRotate(270.0f);
                }
                return Bitmap.createBitmap(newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight(), matrix, true);
            } catch (IOException e9) {
                e9.printStackTrace();
                return newBitmap;
            }
        }
        // Reached when fitting truncates a side to zero; for example, a 10000x1 image fitted into
        // 720x960 gets height (int)(1 * 0.072) = 0.
        return null;
    }
}
