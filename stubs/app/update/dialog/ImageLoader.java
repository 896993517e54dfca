/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. The loader of update icons and banners: a picture is fetched from its address off the main thread; nothing is cached, so there is nothing to clear. */
package app.update.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {
    public void clear(Context context) {
    }

    public void load(Context context, String url, LoadCallback callback) {
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                callback.onError(String.valueOf(e.getMessage()));
                return;
            }
            if (bitmap == null) {
                callback.onError(url);
            } else {
                callback.onLoaded(bitmap);
            }
        }).start();
    }

    public interface LoadCallback {
        void onLoaded(Bitmap bitmap);

        void onError(String error);
    }
}
