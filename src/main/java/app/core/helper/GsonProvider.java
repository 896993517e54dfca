package app.core.helper;

import com.google.gson.Gson;

/** The app's one Gson instance. */
public final class GsonProvider {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
