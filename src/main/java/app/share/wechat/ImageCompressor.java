/*
 * Compresses a bitmap to JPEG under a size limit and builds transaction ids that are a prefix
 * followed by the current time in milliseconds. The share sender uses both when it builds message
 * thumbnails and requests.
 */
package app.share.wechat;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ImageCompressor {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        /**
         * The size check uses integer division, so a result of 33,279 bytes counts as 32 KB and
         * passes a 32 KB limit. The loop also stops at quality 0 even if the output is still too
         * large, so the limit is not guaranteed.
         */
        public final byte[] compressToSize(Bitmap bitmap, int maxSizeKb) {
            int quality = 100;
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            byte[] data = os.toByteArray();
            // Lower the JPEG quality in steps of 5 until the output fits the size limit
            while ((data.length / 1024) > maxSizeKb && quality > 0) {
                quality -= 5;
                os.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
                data = os.toByteArray();
            }
            return os.toByteArray();
        }

        /**
         * A null prefix gives only the millisecond digits. Otherwise the prefix comes first, as in
         * "img" followed by the digits.
         */
        public final String createTransaction(String prefix) {
            if (prefix == null) {
                return String.valueOf(System.currentTimeMillis());
            }
            return Intrinsics.stringPlus(prefix, Long.valueOf(System.currentTimeMillis()));
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
