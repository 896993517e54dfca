package app.ui.cache;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** The picture loader that the emoji cells draw with. */
public final class CacheCleaner {
    public static final CacheCleaner INSTANCE = new CacheCleaner();

    public final RequestManager getLoader(Context context) {
        return Glide.with(context);
    }
}
