// Stand-in for the app's hot-fix glue around the hot-fix service, which is not to be had here: no patch request is fetched, so nothing is checked or applied.
package app.logging2;

import android.os.Handler;
import android.os.Looper;

import com.tencent.tinker.entry.ApplicationLike;

import java.io.File;

import app.tinker.callback.LoadListener;

public final class PatchState implements LoadListener<File> {
    private static final PatchState INSTANCE = new PatchState();

    public ApplicationLike applicationLike;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static PatchState getInstance() {
        return INSTANCE;
    }

    public static void prepare() {
    }

    public static void init() {
    }

    @Override
    public void onFile(File file) {
    }

    @Override
    public void onComplete() {
    }

    public static final class PatchRequest {
        public boolean enabled;
        public String md5;
    }
}
