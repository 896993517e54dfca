/*
 * Sends a sampled analytics event through AppContextHolder, carrying an action name plus an
 * optional result code and text.
 */
package app.crash.stat;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.cache.page.AppContextHolder;
import app.device.util.RolloutBucket;

public class StatReporter {

    /**
     * The two-argument form sends no text field.
     */
    public static void report(@NonNull String actionValue, String resultValue) {
        report(actionValue, resultValue, null);
    }

    public static void report(@NonNull String actionValue, String resultValue,  String result) {
        // only a sampled share of devices reports
        if (!RolloutBucket.isInPercent(AppContextHolder.getContext(), 1)) {
            return;
        }
        // action_s is always set. result_code_s and text_s are added only when non-empty, so a
        // null or empty value leaves its key out.
        Bundle bundle = new Bundle();

        bundle.putString("action_s", actionValue);

        if (!TextUtils.isEmpty(resultValue)) {
            bundle.putString("result_code_s", resultValue);
        }
        if (!TextUtils.isEmpty(result)) {
            bundle.putString("text_s", result);
        }
        // A failing dispatch is swallowed, so it does not reach the caller.
        try {
            AppContextHolder.dispatchEvent("PH", 67247477, bundle);
        } catch (Exception e) {
        }
    }
}
