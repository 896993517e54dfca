package app.telemetry;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
    /// The asset at path, or null when the app has none.
    public static InputStream openAsset(Context context, String path) {
        try {
            return context.getAssets().open(path);
        } catch (IOException e) {
            return null;
        }
    }
}
