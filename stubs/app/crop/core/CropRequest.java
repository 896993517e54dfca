/*
 * Stand-in for the picture crop library, which no registry here serves. It has no crop screen:
 * it cuts the picture's centre to the asked aspect at once, writes it as a JPEG to the output
 * address and hands the picker the result a crop screen would return (request code, RESULT_OK,
 * the output address under "output"); a picture it cannot read returns RESULT_CANCELED.
 */
package app.crop.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.io.OutputStream;

public final class CropRequest {
    public static final class Style {
        float aspectX;
        float aspectY;
        boolean cropEnabled;

        public void setFullScreen(boolean fullScreen) {
        }

        public void setCropEnabled(boolean enabled) {
            cropEnabled = enabled;
        }

        public void setRounded(boolean rounded) {
        }

        public void setAspect(float x, float y) {
            aspectX = x;
            aspectY = y;
        }

        public void setToolbarColor(int color) {
        }

        public void setStatusColor(int color) {
        }

        public void setWidgetColor(int color) {
        }
    }

    private final Uri source;
    private final Uri output;
    private Style style = new Style();

    private CropRequest(Uri source, Uri output) {
        this.source = source;
        this.output = output;
    }

    public static CropRequest create(Uri source, Uri output) {
        return new CropRequest(source, output);
    }

    public void setOptions(Style style) {
        this.style = style;
    }

    public void start(Activity activity, Fragment fragment, int requestCode) {
        Intent result = new Intent();
        try (InputStream in = activity.getContentResolver().openInputStream(source)) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            if (picture == null) {
                throw new IllegalArgumentException("not a picture: " + source);
            }
            int width = picture.getWidth();
            int height = picture.getHeight();
            if (style.cropEnabled && style.aspectX > 0 && style.aspectY > 0) {
                width = Math.min(width, Math.round(height * style.aspectX / style.aspectY));
                height = Math.min(height, Math.round(width * style.aspectY / style.aspectX));
            }
            Bitmap cut = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
            try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
                cut.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            result.putExtra(MediaStore.EXTRA_OUTPUT, output);
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, result);
        } catch (Exception e) {
            fragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, result);
        }
    }
}
