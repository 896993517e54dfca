/*
 * Builds Bundles of statistic fields for events. Each builder creates a fresh Bundle, stores a
 * fixed or caller-given action under action_s, and puts its parameters under fixed keys. Parameter
 * names often differ from the keys they fill, so the key each argument lands in is set by
 * position. Most numbers are stored as decimal strings; a few are stored as int or long.
 */
package app.image2;

import android.os.Bundle;

public class StatBundles {
    /**
     * No id field; both values are stored as given, null included.
     */
    public static Bundle buildActionBundle(String currentSource, String previousSource) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", currentSource);
        bundle.putString("from_source_s", previousSource);
        return bundle;
    }

    /**
     * Numbers become decimal strings: an elapsedTime of 1500 and a responseCode of 200 are stored
     * as "1500" and "200". The action is fixed as image_load.
     */
    public static Bundle imageLoadBundle(long elapsedTime, String imageUrl, int responseCode) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(elapsedTime));
        bundle.putString("action_s", "image_load");
        bundle.putString("result_code_s", String.valueOf(responseCode));
        bundle.putString("text_s", imageUrl);
        return bundle;
    }

    /**
     * Unlike most builders here, the action comes from the caller.
     */
    public static Bundle notifyBundle(long id, String source, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(id));
        bundle.putString("action_s", action);
        bundle.putString("from_source_s", source);
        return bundle;
    }

    /**
     * The action is fixed as show; startReason goes to from_source_s and adState to type_s.
     */
    public static Bundle showBundle(long elapsedTime, String startReason, String adState) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(elapsedTime));
        bundle.putString("action_s", "show");
        bundle.putString("from_source_s", startReason);
        bundle.putString("type_s", adState);
        return bundle;
    }

    /**
     * Same layout as imageLoadBundle, differing only in the action image_preload.
     */
    public static Bundle imagePreloadBundle(long elapsedTime, String imageUrl, int responseCode) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(elapsedTime));
        bundle.putString("action_s", "image_preload");
        bundle.putString("result_code_s", String.valueOf(responseCode));
        bundle.putString("text_s", imageUrl);
        return bundle;
    }

    /**
     * Arguments map to keys by position: packageName goes to install_source_s, installTime to
     * last_version_code_l, versionBucket to cur_version_code_l and versionCode to package_name_s.
     */
    public static Bundle versionBundle(String action, String channel, String packageName,
                                       long installTime, int versionBucket, String versionCode) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", action);
        bundle.putString("default_apk_channel_s", channel);
        bundle.putString("install_source_s", packageName);
        bundle.putLong("last_version_code_l", installTime);
        // The int is widened to a long, so readers must use getLong.
        bundle.putLong("cur_version_code_l", versionBucket);
        bundle.putString("package_name_s", versionCode);
        return bundle;
    }

    /**
     * The action is fixed as end. startReason goes to type_s, requestId to from_source_s, adState
     * to ref_url_s, priority as a string to result_code_s and bidderPlatform to reason_s.
     */
    public static Bundle endBundle(long startTime, String startReason, String requestId, String adState, int priority, String bidderPlatform) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "end");
        bundle.putString("type_s", startReason);
        bundle.putString("from_source_s", requestId);
        bundle.putString("id_s", String.valueOf(startTime));
        bundle.putString("ref_url_s", adState);
        bundle.putString("result_code_s", String.valueOf(priority));
        bundle.putString("reason_s", bidderPlatform);
        return bundle;
    }

    /**
     * The caller's action goes to type_s while action_s is fixed as end; apkSize becomes a string
     * under result_code_s, and text is stored as a long under take_l.
     */
    public static Bundle updateEndBundle(String action, int apkSize, long text, int zipSize, boolean appId, int updatePriority) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "end");
        bundle.putString("type_s", action);
        bundle.putString("result_code_s", String.valueOf(apkSize));
        bundle.putLong("take_l", text);
        bundle.putInt("apk_count_l", zipSize);
        bundle.putInt("file_count_l", updatePriority);
        // The boolean is stored as 1 or 0 rather than as a boolean.
        bundle.putInt("can_updated_l", appId ? 1 : 0);
        return bundle;
    }

    /**
     * Ten values under the action click. The three ints become strings: priority under
     * result_code_s, apkSize under version_code_s and responseCode under install_type_s. adState
     * goes to to_destination_s and imageUrl to package_name_s.
     */
    public static Bundle clickBundle(long elapsedTime, String startReason, String adState, String requestId, String bidderPlatform,
                                     int priority, String adCreativeId, int apkSize, String imageUrl, int responseCode) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(elapsedTime));
        bundle.putString("action_s", "click");
        bundle.putString("from_source_s", startReason);
        bundle.putString("type_s", requestId);
        bundle.putString("to_destination_s", adState);
        bundle.putString("trigger_s", bidderPlatform);
        bundle.putString("result_code_s", String.valueOf(priority));
        bundle.putString("text_s", adCreativeId);
        bundle.putString("version_code_s", String.valueOf(apkSize));
        bundle.putString("package_name_s", imageUrl);
        bundle.putString("install_type_s", String.valueOf(responseCode));
        return bundle;
    }

    /**
     * The action is fixed as start. bidderPlatform goes to type_s, imagePreloadPlan to ref_url_s,
     * adState to download_location_s, adCreativeId to package_name_s and apkSize as a string to
     * version_code_s.
     */
    public static Bundle startBundle(long startTime, String bidderPlatform, String requestId, String adState, int apkSize,
                                     String adCreativeId, String imagePreloadPlan) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "start");
        bundle.putString("type_s", bidderPlatform);
        bundle.putString("from_source_s", requestId);
        bundle.putString("id_s", String.valueOf(startTime));
        bundle.putString("ref_url_s", imagePreloadPlan);
        bundle.putString("download_location_s", adState);
        bundle.putString("version_code_s", String.valueOf(apkSize));
        bundle.putString("package_name_s", adCreativeId);
        return bundle;
    }

}
