/*
 * Base for loaders whose file holds a JSON array, where each element object becomes one list item
 * through the subclass's parse. The constructor runs loadConfig at once, so getFileName and parse
 * are called before any subclass field initialisers or constructor bodies have run. loadConfig
 * first reads the stream ConfigFacade opens for the file name. Only if the list is still empty
 * does it read the bundled app asset of the same name. Read and parse errors are swallowed,
 * leaving whatever items were added before the error.
 */
package app.aiconfig;

import android.content.Context;
import android.content.res.AssetManager;

import com.ai.app.CameraApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.broadcast.ConfigFacade;

public abstract class ConfigListLoader<T> {
    public ArrayList<T> items = new ArrayList<>();

    public ConfigListLoader() {
        this.loadConfig();
    }

    /**
     * Lines are joined without their line breaks. The reader is not closed here; the caller closes
     * the underlying stream.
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

    public abstract T parse(JSONObject parse);

    public abstract String getFileName();

    public final ArrayList<T> getItems() {
        return this.items;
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

    public void parseArray(JSONArray array) {
        int length = array.length();

        for(int i = 0; i < length; ++i) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                // Elements that are not objects are skipped, but a null returned by parse is still
                // added as an item.
                T config = this.parse(object);
                this.getItems().add(config);
            }
        }

    }

    public final void loadConfig() {
        Context context = CameraApp.Companion.obtainGlobalContext();
        InputStream stream = null;

        try {
            stream = ConfigFacade.impl.openAsset(this.getFileName());
            if (stream != null) {
                try {
                    String json = this.readStream(stream);
                    JSONArray array = new JSONArray(json);
                    this.parseArray(array);
                } catch (Exception ignore) {
                } finally {
                    if (stream != null) {
                        stream.close();
                    }
                }
            }
        } catch (Throwable e) {
            // Exceptions from reading and parsing are caught inside. Failures from opening or
            // closing the stream, and Errors, reach here and are rethrown unchanged.
            throw rethrow(e);
        }

        // Falls back to the bundled asset when nothing was parsed from the stream.
        try {
            // A stream that failed partway after adding some items leaves the list non-empty, so
            // in that case the asset is not read.
            if (this.getItems().isEmpty()) {
                String json = this.readAsset(this.getFileName(), context);
                JSONArray array = new JSONArray(json);
                this.parseArray(array);
            }
        } catch (Exception ignore) {
        }

    }

    // Rethrows any throwable without declaring checked exceptions.
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

}
