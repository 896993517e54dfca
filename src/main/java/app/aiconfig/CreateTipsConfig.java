/*
 * Holds one shared set of creation tips and voice keywords read from ai_create_config.json.
 * Construction runs load, which first parses the stream that ConfigFacade.impl.openAsset returns.
 * If either list is still empty afterwards, load parses the file of the same name from the app's
 * bundled assets. parse fills both lists from JSON arrays, and randomVoiceKeyWord picks one
 * keyword. The single instance is built inside InstanceHolder and is reachable through the static
 * field, getInstance and Companion.
 */
package app.aiconfig;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import com.ai.app.CameraApp;

import app.broadcast.ConfigFacade;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;
import java.util.SplittableRandom;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 加载 ai_create_config.json 中的创作提示和语音关键词
 */
public final class CreateTipsConfig {
    public static final Companion Companion = new Companion(null);
    /**
     * Reading InstanceHolder here initialises that class, which builds the object and so runs
     * load.
     */
    public static final CreateTipsConfig instance = InstanceHolder.INSTANCE.getInstance();
    public ArrayList<CharSequence> creatingTips = new ArrayList<>();
    public ArrayList<String> voiceKeyWords = new ArrayList<>();

    public static final CreateTipsConfig getInstance() {
        return instance;
    }

    public CreateTipsConfig() {
        load();
    }

    public CreateTipsConfig(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Lines are joined with no separator, so line breaks are dropped. Text is decoded with the
     * platform default charset. The stream is not closed here; load closes it.
     */
    public final String readStream(InputStream stream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString();
    }

    public final ArrayList<CharSequence> getCreatingTips() {
        return this.creatingTips;
    }

    /**
     * Uses the same line joining as readStream, but opens the asset itself and closes it through
     * try-with-resources. On an IOException the trace is printed and the text read so far is
     * returned, which may be an empty string.
     */
    public final String readAsset(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager assets = context.getAssets();
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assets.open(fileName)))) {
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * With no keywords loaded, the result is an empty string.
     */
    public final String randomVoiceKeyWord() {
        if (this.voiceKeyWords.isEmpty()) {
            return "";
        }
        // SplittableRandom is used from API 24 and Random below that. Both give an index from 0 to
        // size minus 1, so three keywords yield 0, 1 or 2.
        int nextInt = Build.VERSION.SDK_INT >= 24 ? new SplittableRandom().nextInt(this.voiceKeyWords.size()) : new Random().nextInt(this.voiceKeyWords.size());
        return this.voiceKeyWords.get(nextInt);
    }

    /**
     * Each list is cleared and refilled only when its key holds an array, so a missing key leaves
     * the earlier contents in place. optString gives the text form of items that are not strings.
     */
    public final void parse(JSONObject jSONObject) {
        JSONArray optJSONArray = jSONObject.optJSONArray("creating_tips");
        if (optJSONArray != null) {
            getCreatingTips().clear();
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                getCreatingTips().add(optJSONArray.optString(i));
            }
        }
        JSONArray optJSONArray2 = jSONObject.optJSONArray("voice_create_key_word");
        if (optJSONArray2 != null) {
            this.voiceKeyWords.clear();
            int length2 = optJSONArray2.length();
            for (int i2 = 0; i2 < length2; i2++) {
                this.voiceKeyWords.add(optJSONArray2.optString(i2));
            }
        }
    }

    public final void load() {
        try {
            Context context = CameraApp.Companion.obtainGlobalContext();
            InputStream openAsset = ConfigFacade.impl.openAsset("ai_create_config.json");
            if (openAsset != null) {
                try {
                    parse(new JSONObject(readStream(openAsset)));
                } catch (Exception unused) {
                    // 解析失败时继续使用内置的 asset 文件
                } catch (Throwable th) {
                    // Errors that are not Exceptions escape the inner catch, so the stream is
                    // closed before they propagate.
                    openAsset.close();
                    throw th;
                }
                openAsset.close();
            }
            try {
                // parse replaces only the lists whose keys are present, so a list the facade
                // already filled is overwritten here only if the bundled file also has that key.
                if (this.creatingTips.isEmpty() || this.voiceKeyWords.isEmpty()) {
                    String readAsset = readAsset("ai_create_config.json", context);
                    parse(new JSONObject(readAsset));
                }
            } catch (Exception unused) {
            }
        } catch (Throwable th) {
            // rethrow never returns; it throws the original Throwable unchanged, so this throw
            // statement is never reached.
            throw rethrow(th);
        }
    }

    /**
     * The cast to the erased type T lets a checked Throwable leave the method without being
     * declared or wrapped.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {

        public Companion() {
        }

        public final CreateTipsConfig getInstance() {
            return CreateTipsConfig.getInstance();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The JVM initialises this class on first use, which creates the one CreateTipsConfig at that
     * point.
     */
    public static final class InstanceHolder {

        public static final InstanceHolder INSTANCE = new InstanceHolder();
        public static final CreateTipsConfig instance = new CreateTipsConfig(null);

        public final CreateTipsConfig getInstance() {
            return instance;
        }
    }
}
