/*
 * Loads the AI creation entry list into one shared AccountPrefs object. init first reads
 * ai_create_switch.json through ConfigFacade's asset stream, and if that leaves no entries it
 * reads the same name from the app's own assets. parse turns each JSON array element into an
 * AiCreateSwitch built from its preview, resource and create_ui objects, and collects each
 * resource sub id into voiceIds. The nested value classes compare, hash and print field by field.
 * Callers reach the loaded data through getSwitches and getVoiceIds, which return the live
 * collections.
 */
package app.aiconfig;

import android.content.Context;

import com.ai.app.CameraApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

import app.broadcast.ConfigFacade;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.corelab.fornax.Fornax;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public final class AccountPrefs {

    /**
     * 单例，读取 ai_create_switch.json 中的 AI 创作入口配置
     */
    public static final AccountPrefs instance = AccountPrefs.CacheRecord.INSTANCE.getInstance();

    /**
     * These are plain mutable statics, not constants; currentEmojiType and the matching Companion
     * getters simply return whatever they hold at call time.
     */
    public static String emojiType = "emoji";
    public static String photoType = "photo";
    public static String voiceType = "voice";

    @NotNull
    public static final Companion companion = new Companion(null);

    public AccountPrefs() {
        init();
    }

    public AccountPrefs(DefaultConstructorMarker marker) {
        this();
    }

    public static final String currentEmojiType() {
        return emojiType;
    }

    public static final String currentPhotoType() {
        return photoType;
    }

    public static final String currentVoiceType() {
        return voiceType;
    }

    public static final AccountPrefs sharedInstance() {
        return instance;
    }

    /**
     * Creates the object once in its static block and keeps it in logTag. Building it runs the
     * constructor and therefore init, so the config file is read when this class is initialized.
     */
    public static final class CacheRecord {
        public static final CacheRecord INSTANCE;
        public static final AccountPrefs logTag;

        public final AccountPrefs getInstance() {
            return logTag;
        }

        static {
            CacheRecord instance = new CacheRecord();
            INSTANCE = instance;
            logTag = new AccountPrefs(null);
        }
    }

    /**
     * Filled only by parse. An element gets an entry only if it has both a preview and a create_ui
     * object.
     */
    @NotNull
    public ArrayList<AiCreateSwitch> switches = new ArrayList<>();
    /**
     * Holds the integer sub id of each resource parse meets, including resources of elements later
     * dropped for lacking a preview or create_ui. Because a HashSet is used, duplicate ids
     * collapse into one.
     */
    @NotNull
    public HashSet<Integer> voiceIds = new HashSet<Integer>();

    /**
     * Joins the asset's lines with no separators, so multi-line JSON still parses as one string.
     * On an IOException the stack trace is printed and whatever was read so far is returned, which
     * is nothing if the asset could not be opened. The try-with-resources block closes the reader.
     */
    public final String readAsset(String str, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(context.getAssets().open(str)))) {
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Reads to the end of the stream. Line breaks are dropped, as in readAsset.
     */
    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder result = new StringBuilder();
        // The reader wraps the caller's stream and is never closed here; init closes the stream
        // after parse returns. An IOException propagates to the caller.
        BufferedReader bfreader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = bfreader.readLine()) != null) {
            result.append(line);
        }
        return result.toString();
    }

    /**
     * Builds the entry list from a JSON array, one candidate entry per element, keeping the
     * element order.
     */
    public final void parse(JSONArray models) {
        int length = models.length();
        // Both collections are emptied first, so a second call, such as the fallback in init,
        // replaces the earlier results instead of appending to them.
        switches.clear();
        voiceIds.clear();

        for (int i = 0; i < length; i++) {
            JSONObject model = models.optJSONObject(i);
            String strOrDefault = model.optString("name") == null ? "" : model.optString("name");
            int intOrDefault = model.optInt("voice", 0);
            int intOrDefault2 = model.optInt("default_select", 0);
            String strOrDefault2 = model.optString("name_place_holder") == null ? "" : model.optString("name_place_holder");
            // Fornax 要求过滤时，跳过 voice == 1 的入口
            if (!Fornax.INSTANCE.shouldFilterVoice() || intOrDefault != 1) {
                JSONObject jsonObject = model.optJSONObject("preview");
                CreatePreview preview = jsonObject != null ? new CreatePreview(jsonObject) : null;
                JSONObject jSONObject2 = model.optJSONObject("resource");
                CreateResource resource = jSONObject2 != null ? new CreateResource(jSONObject2) : null;
                // The id is added before the preview and create_ui check below. For example, an
                // element whose resource has sub_id 7 but which has no create_ui puts 7 into
                // voiceIds yet adds no switch. parseInt cannot fail here because the
                // CreateResource constructor has already turned an unparseable id into "0".
                if (resource != null) {
                    getVoiceIds().add(Integer.parseInt(resource.getSubId()));
                }
                JSONObject jsonObject3 = model.optJSONObject("create_ui");
                CreateUI ui = jsonObject3 != null ? new CreateUI(jsonObject3) : null;
                // A switch is added only when both objects are present; resource may stay null.
                if (!(preview == null || ui == null)) {
                    this.switches.add(new AiCreateSwitch(
                            strOrDefault, strOrDefault2, intOrDefault, intOrDefault2, preview, resource, ui));
                }
            }
        }
    }

    /**
     * The first source is the stream from ConfigFacade; the bundled asset read through the app
     * context is the fallback. Exceptions from either parse are swallowed, so a broken file leaves
     * the list empty or partly filled and never fails construction.
     */
    public final void init() {
        try {
            final Context context = CameraApp.Companion.obtainGlobalContext();
            // A null stream skips straight to the fallback below.
            final InputStream open = ConfigFacade.impl.openAsset("ai_create_switch.json");
            if (open != null) {
                try {
                    String readStream = readStream(open);
                    parse(new JSONArray(readStream));
                } catch (Exception e) {
                    // 解析失败：下面关闭流，列表为空时再读取 assets
                } catch (Throwable th) {
                    // Errors and other non-Exception throwables close the stream before
                    // rethrowing. Ordinary exceptions fall through to the close after this block.
                    if (open != null) {
                        open.close();
                    }
                    throw th;
                }
            }
            if (open != null) {
                open.close();
            }
            try {
                // The fallback runs only on an empty list. A first parse that failed partway but
                // had already added entries keeps those entries and skips the fallback.
                if (switches.isEmpty()) {
                    parse(new JSONArray(readAsset("ai_create_switch.json", context)));
                }
            } catch (Exception e) {
            }
        } catch (Throwable th) {
            // Rethrows the throwable unchanged, without wrapping it, for example an IOException
            // from close.
            throw sneakyThrow(th);
        }
    }

    @NotNull
    public final ArrayList<AiCreateSwitch> getSwitches() {
        // Returns the shared list itself, so changes a caller makes are seen by every other user
        // of the object.
        return this.switches;
    }

    @NotNull
    public final HashSet<Integer> getVoiceIds() {
        return this.voiceIds;
    }

    // 不声明受检异常，原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so any throwable, checked or not, is thrown as is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(th)"; this
        // method never returns.
        throw (T) thrown;
    }

    /**
     * One AI creation entry as parsed from an element of the config array. It is Serializable, so
     * the preview, resource and ui types it holds are Serializable too.
     */
    public final static class AiCreateSwitch implements Serializable {
        @NotNull
        public final String name;
        @NotNull
        public final String name_place_holder;
        public final int voice;
        public final int default_select;
        @NotNull
        public CreatePreview preview;
        @Nullable
        public final CreateResource resource;
        @NotNull
        public final CreateUI ui;

        public AiCreateSwitch(@NotNull String name, @NotNull String name_place_holder,
                              int voice, int default_select, @NotNull CreatePreview preview,
                              @Nullable CreateResource createResource, @NotNull CreateUI ui) {
            this.name = name;
            this.name_place_holder = name_place_holder;
            this.voice = voice;
            this.default_select = default_select;
            this.preview = preview;
            this.resource = createResource;
            this.ui = ui;
        }

        @NotNull
        public final String getName() {
            return this.name;
        }

        @NotNull
        public final CreatePreview getPreview() {
            return this.preview;
        }

        public final int getVoice() {
            return this.voice;
        }

        @NotNull
        public final CreateUI getUi() {
            return this.ui;
        }

        @Nullable
        public final CreateResource getResource() {
            return this.resource;
        }

        /**
         * Two switches are equal only when all seven fields match; nested objects are compared
         * with their own equals.
         */
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AiCreateSwitch)) {
                return false;
            }
            AiCreateSwitch aiCreateSwitch = (AiCreateSwitch) obj;
            if (!Intrinsics.areEqual(this.name, aiCreateSwitch.name)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.name_place_holder, aiCreateSwitch.name_place_holder)) {
                return false;
            }
            if (this.voice != aiCreateSwitch.voice) {
                return false;
            }
            if (this.default_select != aiCreateSwitch.default_select) {
                return false;
            }
            if (!Intrinsics.areEqual(this.preview, aiCreateSwitch.preview)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.resource, aiCreateSwitch.resource)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.ui, aiCreateSwitch.ui)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Each field is folded in as hash*31 + fieldHash, in the same order equals compares
            // them. A null resource contributes 0.
            int hashCode = ((((this.name.hashCode() * 31) + (this.name_place_holder == null ? 0 : this.name_place_holder.hashCode())) * 31) + this.voice) * 31;
            int i = this.default_select;
            int hashCode2 = (((hashCode + i) * 31) + this.preview.hashCode()) * 31;
            CreateResource createResource = this.resource;
            return ((hashCode2 + (createResource != null ? createResource.hashCode() : 0)) * 31)
                    + this.ui.hashCode();
        }

        @NotNull
        public String toString() {
            return "AiCreateSwitch(name=" + this.name + ", name_place_holder=" + this.name_place_holder + ", voice=" + this.voice + ", default_select=" + this.default_select + ", preview=" + this.preview + ", resource=" + this.resource + ", ui=" + this.ui + ")";
        }
    }

    /**
     * Preview data of an entry. Of its fields, only url and preDetectionResource are taken from
     * JSON.
     */
    public final static class CreatePreview implements Serializable {
        @NotNull
        public String videoPath;
        public int localCoverId;
        @Nullable
        public String url;
        public boolean preDetectionResource;

        @Nullable
        public final String getUrl() {
            return this.url;
        }

        @NotNull
        public final String getVideoPath() {
            return this.videoPath;
        }

        public CreatePreview(@NotNull String str, int localCoverId, @Nullable String url, boolean z) {
            this.videoPath = str;
            this.localCoverId = localCoverId;
            this.url = url;
            this.preDetectionResource = z;
        }

        public CreatePreview(String str, int localCoverId, String url, boolean z, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Bits in i choose defaults: 2 resets localCoverId to 0, 4 resets url to null and 8
            // resets the flag to false. The videoPath argument is always passed through as given.
            this(str,
                    (i & 2) != 0 ? 0 : localCoverId,
                    (i & 4) != 0 ? null : url,
                    (i & 8) != 0 ? false : z);
        }

        public CreatePreview(@NotNull JSONObject jSONObject) {
            // With mask 8 only the flag takes its default; the 0 and null arguments pass through
            // unchanged. videoPath and localCoverId keep these values, and the next two lines then
            // set url and the flag from JSON.
            this("", 0, null, false, 8, null);
            this.url = jSONObject.optString("url") == null ? "" : jSONObject.optString("url");
            // Only the integer 1 turns the flag on; 0, a missing key or any other number leaves it
            // false.
            this.preDetectionResource = jSONObject.optInt("pre_detection_resource", 0) == 1;
        }

        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CreatePreview)) {
                return false;
            }
            CreatePreview createPreview = (CreatePreview) obj;
            if (!Intrinsics.areEqual(this.videoPath, createPreview.videoPath)) {
                return false;
            }
            if (this.localCoverId != createPreview.localCoverId) {
                return false;
            }
            if (!Intrinsics.areEqual(this.url, createPreview.url)) {
                return false;
            }
            if (this.preDetectionResource != createPreview.preDetectionResource) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            int hashCode = ((this.videoPath.hashCode() * 31) + this.localCoverId) * 31;
            String str = this.url;
            int i = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
            boolean z = this.preDetectionResource;
            return i + (z ? 1 : 0);
        }

        @NotNull
        public String toString() {
            return "CreatePreview(videoPath=" + this.videoPath + ", localCoverId=" + this.localCoverId + ", url=" + this.url + ", preDetectionResource=" + this.preDetectionResource + ")";
        }
    }

    public final static class CreateResource implements Serializable {
        @NotNull
        public String subId;
        public final int comparison;

        public CreateResource(@NotNull String str, int comparison) {
            this.subId = str;
            this.comparison = comparison;
        }

        public final int getComparison() {
            return this.comparison;
        }

        @NotNull
        public final String getSubId() {
            return this.subId;
        }

        /**
         * Takes sub_id and comparison from JSON, comparison defaulting to 0. The sub id must parse
         * as an int, and parse in AccountPrefs depends on this.
         */
        public CreateResource(@NotNull JSONObject jSONObject) {
            this(jSONObject.optString("sub_id") == null ? "0" : jSONObject.optString("sub_id"),
                    jSONObject.optInt("comparison", 0));
            try {
                // This only checks the text; a value such as "abc", or "3000000000", which
                // overflows int, is replaced with "0".
                Integer.parseInt(this.subId);
            } catch (Exception e) {
                this.subId = "0";
            }
        }

        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CreateResource)) {
                return false;
            }
            CreateResource createResource = (CreateResource) obj;
            if (!Intrinsics.areEqual(this.subId, createResource.subId)) {
                return false;
            }
            if (this.comparison != createResource.comparison) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return (this.subId.hashCode() * 31) + this.comparison;
        }

        @NotNull
        public String toString() {
            return "CreateResource(sub_id=" + this.subId + ", comparison=" + this.comparison + ")";
        }
    }

    public final static class CreateUI implements Serializable {
        @NotNull
        public String type;
        public boolean voiceEnable;
        public boolean styleEnable;
        public boolean rateEnable;
        public boolean emojiEnable;
        public boolean imageEnable;

        public CreateUI(@NotNull String str, boolean z, boolean z2, boolean z3, boolean z4, boolean z5) {
            this.type = str;
            this.voiceEnable = z;
            this.styleEnable = z2;
            this.rateEnable = z3;
            this.emojiEnable = z4;
            this.imageEnable = z5;
        }

        @NotNull
        public final String getType() {
            return this.type;
        }

        /**
         * Each bit of i replaces one argument with its default, from 1 for type up to 32 for
         * imageEnable.
         */
        public CreateUI(String str,
                        boolean z,
                        boolean z2,
                        boolean z3,
                        boolean z4,
                        boolean z5,
                        int i, DefaultConstructorMarker defaultConstructorMarker) {
            this(
                    (i & 1) != 0 ? "" : str,
                    (i & 2) != 0 ? false : z,
                    (i & 4) != 0 ? false : z2,
                    (i & 8) != 0 ? false : z3,
                    (i & 16) != 0 ? false : z4,
                    (i & 32) != 0 ? false : z5);
        }

        public CreateUI(@NotNull JSONObject jSONObject) {
            // Mask 12 sets bits 4 and 8, so styleEnable and rateEnable are always false; they are
            // never read from JSON. Type, voice_enable, emoji_enable and image_enable come from
            // the object, with each flag defaulting to false.
            this(jSONObject.optString("type") == null ? "" : jSONObject.optString("type"),
                    jSONObject.optBoolean("voice_enable", false),
                    false, false,
                    jSONObject.optBoolean("emoji_enable", false),
                    jSONObject.optBoolean("image_enable", false),
                    12,
                    null);
        }

        public CreateUI() {
            // Mask 63 sets all six bits, so type becomes "" and every flag false; the null
            // argument is never stored.
            this(null, false, false, false, false, false, 63, null);
        }

        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CreateUI)) {
                return false;
            }
            CreateUI createUI = (CreateUI) obj;
            if (!Intrinsics.areEqual(this.type, createUI.type)) {
                return false;
            }
            if (this.voiceEnable != createUI.voiceEnable) {
                return false;
            }
            if (this.styleEnable != createUI.styleEnable) {
                return false;
            }
            if (this.rateEnable != createUI.rateEnable) {
                return false;
            }
            if (this.emojiEnable != createUI.emojiEnable) {
                return false;
            }
            if (this.imageEnable != createUI.imageEnable) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            int hashCode = this.type.hashCode() * 31;
            boolean z = this.voiceEnable;
            int i = 1;
            int i2 = z ? 1 : 0;
            int i4 = (hashCode + i2) * 31;
            boolean z2 = this.styleEnable;
            int i5 = z2 ? 1 : 0;
            int i7 = (i4 + i5) * 31;
            boolean z3 = this.rateEnable;
            int i8 = z3 ? 1 : 0;
            int i10 = (i7 + i8) * 31;
            boolean z4 = this.emojiEnable;
            int i11 = z4 ? 1 : 0;
            int i13 = (i10 + i11) * 31;
            boolean z5 = this.imageEnable;
            // i starts at 1 and is reset to 0 only when imageEnable is false, so the last term is
            // 1 or 0 just like the other flags.
            if (!z5) {
                i = z5 ? 1 : 0;
            }
            return i13 + i;
        }

        @NotNull
        public String toString() {
            return "CreateUI(type=" + this.type + ", voice_enable=" + this.voiceEnable + ", style_enable=" + this.styleEnable + ", rate_enable=" + this.rateEnable + ", emoji_enable=" + this.emojiEnable + ", image_enable=" + this.imageEnable + ")";
        }
    }

    /**
     * Forwards each getter to the matching static method of AccountPrefs; it keeps no state of its
     * own.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final String getEmojiType() {
            return AccountPrefs.currentEmojiType();
        }

        @NotNull
        public final String getPhotoType() {
            return AccountPrefs.currentPhotoType();
        }

        @NotNull
        public final String getVoiceType() {
            return AccountPrefs.currentVoiceType();
        }

        @NotNull
        public final AccountPrefs getInstance() {
            return AccountPrefs.sharedInstance();
        }
    }
}
