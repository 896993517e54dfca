/*
 * Overloads that all end in ToastUtils.show: resource ids are turned into text first, and every
 * form but the three-argument one uses LENGTH_SHORT; showToast and showText are other names for
 * show.
 */
package app.util3;

import android.content.Context;
import android.widget.Toast;

/// Short toasts from text or a string resource, through ToastUtils.
public final class ToastUtils2 {
    public static void show(Context context, CharSequence text) {
        ToastUtils.show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int textRes) {
        show(context, context.getString(textRes));
    }

    public static void show(Context context, CharSequence text, int duration) {
        ToastUtils.show(context, text, duration);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, int textRes) {
        show(context, textRes);
    }

    public static void showText(Context context, CharSequence text) {
        show(context, text);
    }
}
