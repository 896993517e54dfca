/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. The loader of update icons and banners: a picture is fetched from its address by Glide, off the main thread; nothing is kept of its own, so there is nothing to clear. */
package app.update.dialog;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

public class ImageLoader {
    public void clear(Context context) {
    }

    public void load(Context context, String url, LoadCallback callback) {
        new Thread(() -> {
            try {
                Bitmap bitmap = Glide.with(context.getApplicationContext()).asBitmap().load(url).submit().get();
                callback.onLoaded(bitmap);
            } catch (Exception e) {
                callback.onError(String.valueOf(e.getMessage()));
            }
        }).start();
    }

    public interface LoadCallback {
        void onLoaded(Bitmap bitmap);

        void onError(String error);
    }
}
