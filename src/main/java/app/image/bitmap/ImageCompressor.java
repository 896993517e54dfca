/*
 * Lazily created shared compressor that decodes a file into an ARGB_8888 bitmap no larger than
 * 720x960 by delegating to BitmapSampler.decodeSampledBitmap.
 */
package app.image.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public class ImageCompressor {
    public Bitmap.Config config;
    public Context context;
    public float maxHeight;
    public float maxWidth;
    public static volatile ImageCompressor instance = null;

    /**
     * Double-checked locking on the volatile field creates one instance; the context from the
     * first call is kept and later contexts are ignored.
     */
    public static ImageCompressor getInstance(Context context2) {
        if (instance == null) {
            synchronized (ImageCompressor.class) {
                if (instance == null) {
                    instance = new ImageCompressor(context2);
                }
            }
        }
        return instance;
    }

    public ImageCompressor(Context context2) {
        this.maxWidth = 720.0f;
        this.maxHeight = 960.0f;
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        this.config = Bitmap.Config.ARGB_8888;
        this.context = context2;
        String storagePath = context2.getCacheDir().getPath() + File.separator + "CompressHelper";
    }

    /**
     * Returns null when BitmapSampler cannot decode the file.
     */
    public Bitmap compress(File file) {
        return BitmapSampler.decodeSampledBitmap(this.context, Uri.fromFile(file), this.maxWidth, this.maxHeight, this.config);
    }
}
