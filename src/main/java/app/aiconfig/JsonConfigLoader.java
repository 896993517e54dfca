/*
 * Base for loaders whose file holds one JSON object, which is kept as a single config value.
 * Construction calls loadConfig. It reads the stream ConfigFacade opens for getFileName and passes
 * the parsed object to the subclass through parseObject. If config is still null afterwards, the
 * bundled app asset of the same name is tried the same way. Read and parse errors are swallowed,
 * so a loader can finish with a null config.
 */
package app.aiconfig;

import android.content.Context;
import android.content.res.AssetManager;

import com.ai.app.CameraApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

import app.broadcast.ConfigFacade;

public abstract class JsonConfigLoader<T> {
    public T config;

    /**
     * Lines are concatenated without line breaks. The stream stays open here; loadConfig closes
     * it.
     */
    public final String readStream(InputStream stream) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

        String line;
        while((line = reader.readLine()) != null) {
            builder.append(line);
        }

        return builder.toString();
    }

    public abstract T parse(JSONObject objectJson);

    public abstract String getFileName();

    public final T getConfig() {
        return this.config;
    }

    public final void setConfig(T value) {
        this.config = value;
    }

    public final String readAsset(String fileName, Context context) {
        StringBuilder builder = new StringBuilder();

        try {
            AssetManager assets = context.getAssets();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(fileName)))) {
                String line;
                while((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    public final void parseObject(JSONObject json) {
        // Whatever parse returns is assigned, so a subclass returning null after a failure leaves
        // config null and lets the asset fallback run.
        this.config = this.parse(json);
    }

    public final void loadConfig() {
        Context context = CameraApp.Companion.obtainGlobalContext();
        InputStream stream = null;

        try {
            stream = ConfigFacade.impl.openAsset(getFileName());
            if (stream != null) {
                try {
                    String jsonContent = this.readStream(stream);
                    // Empty text is skipped rather than parsed, which leaves config null for the
                    // asset fallback.
                    if (jsonContent.length() > 0) {
                        JSONObject json = new JSONObject(jsonContent);
                        this.parseObject(json);
                    }
                } catch (Exception ignore) {
                } finally {
                    if (stream != null) {
                        stream.close();
                    }
                }
            }
        } catch (Throwable e) {
            // Only failures outside the inner catch, such as opening or closing the stream or an
            // Error, get here, and they are rethrown as they are.
            throw rethrow(e);
        }

        // Falls back to the bundled asset when nothing was parsed from the stream.
        try {
            if (this.config == null) {
                String jsonContent = this.readAsset(this.getFileName(), context);
                if (jsonContent.length() > 0) {
                    JSONObject json = new JSONObject(jsonContent);
                    this.parseObject(json);
                }
            }
        } catch (Exception ignore) {
        }

    }

    /**
     * This runs before subclass field initialisers, so getFileName and parse must not rely on
     * subclass state.
     */
    public JsonConfigLoader() {
        this.loadConfig();
    }

    // Rethrows any throwable without declaring checked exceptions.
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

}
