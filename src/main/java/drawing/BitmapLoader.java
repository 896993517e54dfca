/*
 * Decodes a picture from a content Uri in two passes: first only its size, then the pixels at a
 * power-of-two sample chosen so the longer side is at most MAX_SIDE.
 */
package drawing;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Reads a picture for the edit screens, halved until its longer side fits {@link #MAX_SIDE}. */
public final class BitmapLoader {
    public static final BitmapLoader INSTANCE = new BitmapLoader();
    static final int MAX_SIDE = 2048;

    public Bitmap loadBitmap(Context context, Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass reads outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = open(resolver, uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        // For 5000x3000, 5000 and 2500 exceed 2048 but 1250 does not, so sample ends at 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options, so the pixel pass is not bounds-only again.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = open(resolver, uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // Null means the stream could not be decoded, so it surfaces as an IOException.
        if (bitmap == null) {
            throw new IOException("Not a picture: " + uri);
        }
        return bitmap;
    }

    private static InputStream open(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return in;
    }
}
