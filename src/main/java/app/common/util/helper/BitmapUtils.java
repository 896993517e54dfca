package app.common.util.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {
    /// Decodes the whole stream and closes it.
    public static Bitmap decodeStream(InputStream in) throws IOException {
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) in.close();
        }
    }

    /// The picture drawn through {@code matrix} turned about ({@code px}, {@code py}); null without a picture.
    public static Bitmap transformBitmap(Bitmap source, Matrix matrix, float px, float py, boolean filter) {
        if (source == null) return null;
        Matrix about = new Matrix(matrix);
        about.preTranslate(-px, -py);
        about.postTranslate(px, py);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), about, filter);
    }
}
