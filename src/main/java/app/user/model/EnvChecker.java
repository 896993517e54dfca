/*
 * Shows a toast with the given message through ToastUtils2.showToast.
 */
package app.user.model;

import android.content.Context;

import app.util3.ToastUtils2;

public class EnvChecker {

    /**
     * 显示 Toast 提示
     */
    public static void show(Context context, String message, int duration) {
        ToastUtils2.showToast(context, message);
    }
}
