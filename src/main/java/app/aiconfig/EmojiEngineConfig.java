/*
 * Holds the emoji engine settings: getFileName names emoji_engine_config.json and parse turns that
 * JSON object into AiParams, both used by the JsonConfigLoader base. One object is created in
 * Companion's static block and exposed through instance, sharedInstance and Accessor.
 */
package app.aiconfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import app.ai.model.AiParams;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EmojiEngineConfig extends JsonConfigLoader<AiParams> {
    public static final Accessor accessor;
    @NotNull
    public static final EmojiEngineConfig instance;

    public final static class Companion {
        public static final Companion companion;
        @NotNull
        public static final EmojiEngineConfig instance;

        @NotNull
        public final EmojiEngineConfig getInstance() {
            return instance;
        }

        static {
            companion = new Companion();
            instance = new EmojiEngineConfig();
        }
    }

    @NotNull
    public static final EmojiEngineConfig sharedInstance() {
        return instance;
    }

    @NotNull
    @Override
    public String getFileName() {
        return "emoji_engine_config.json";
    }

    /**
     * setConfig is reached only after AiParams is built from the object. If that constructor
     * throws, the failure is dropped, setConfig is skipped and null is returned.
     */
    @Override
    @Nullable
    public AiParams parse(JSONObject models) {
        AiParams aiParams = null;
        try {
            Result.Companion companion = Result.Companion;
            setConfig(new AiParams(models));
            return getConfig();
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
            return aiParams;
        }
    }

    public final static class Accessor {
        public Accessor() {
        }

        public Accessor(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final EmojiEngineConfig getInstance() {
            return EmojiEngineConfig.sharedInstance();
        }
    }

    static {
        // Reading Companion.companion triggers Companion's static block, which creates the object
        // that instance then shares.
        accessor = new Accessor(null);
        instance = Companion.companion.getInstance();
    }
}
