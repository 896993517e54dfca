/*
 * Shows toasts. On API 25 the work is posted to the main thread and a single shared Toast is
 * reused. ToastRunnable creates or updates that shared Toast, wraps its internal handler through
 * hookToast, and then shows it. hookToast uses reflection to swap the handler inside Toast's TN
 * object for a SafeHandler that drops exceptions thrown while messages are handled, caching the
 * reflected fields after the first successful lookup. Other API levels create and show a fresh
 * Toast directly.
 */
package app.util3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastUtils {

    // 单例Toast对象
    public static Toast toast;
    public static boolean hooked;
    public static Field handlerField;
    public static Field tnField;

    // 判断是否是Android N (API 24, 25)
    public static boolean isAndroidN() {
        int version = Build.VERSION.SDK_INT;
        return version == 25 || version == 24;
    }

    // 获取单例Toast
    public static Toast getToast() {
        return toast;
    }

    // 设置单例Toast
    public static Toast setToast(Toast toast) {
        ToastUtils.toast = toast;
        return toast;
    }

    public static void showWithGravity(final Context context, final CharSequence text, final int duration, final int gravity, final int xOffset, final int yOffset) {
        if (Build.VERSION.SDK_INT == 25) {
            ToastRunnable toastRunnable = new ToastRunnable(context, text, duration, gravity, xOffset, yOffset);
            // An Activity that is finishing or destroyed gets no toast at all; any other context
            // posts to its main looper.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(toastRunnable);
                }
            } else {
                new Handler(context.getMainLooper()).post(toastRunnable);
            }
        } else {
            // This branch runs on the calling thread, which therefore needs a Looper, as Toast
            // requires.
            Toast toast = Toast.makeText(context, text, duration);
            toast.setGravity(gravity, xOffset, yOffset);
            toast.show();
        }
    }

    public static void show(final Context context, final CharSequence text, final int duration) {

        if (Build.VERSION.SDK_INT == 25) {
            ToastRunnable toastRunnable = new ToastRunnable(context, text, duration);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(toastRunnable);
                }
            } else {
                new Handler(context.getMainLooper()).post(toastRunnable);
            }
        } else {
            Toast.makeText(context, text, duration).show();
        }
    }

    // dp转px
    public static int toPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3.3 dp at density 1.5 gives
        // 4.95, plus 0.5 is 5.45, which is cast to 5.
        return (int) (dp * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return toPx(context, dpValue);
    }

    public static void hookToastCompat(Toast toast) {
        hookToast(toast);
    }


    // Hook Toast
    public static void hookToast(Toast toast) {
        // 不是 Android 7.x 不需要hook
        if (!isAndroidN()) {
            return;
        }
        try {

            // Field lookups happen once; hooked is set only after both succeed, so a failed lookup
            // is retried on the next call.
            if (!hooked) {
                tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                handlerField = tnField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
                hooked = true;
            }


            // 获取TN对象
            Object tn = tnField.get(toast);
            // 获取 TN 中原本的 mHandler
            Handler preHandler = (Handler) handlerField.get(tn);
            // 设置我们自定义的Hanlder
            if (!(preHandler instanceof SafeHandler)) {
                // Wrapping only when the handler is not already a SafeHandler keeps the reused
                // shared Toast from being wrapped again on every show.
                handlerField.set(tn, new SafeHandler(preHandler));
            }
        } catch (Exception ignored) {
        }
    }

    // 自定义Handler
    public static class SafeHandler extends Handler {

        public final Handler wrapped;

        // 传递原本的Handler
        public SafeHandler(Handler wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public void dispatchMessage(Message msg) {
            // The base dispatch runs the message callback or the handleMessage below; any
            // exception from either is dropped here instead of propagating up the looper.
            try {
                super.dispatchMessage(msg);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Delegates to the original TN handler; when the wrapped handler is null, messages are
            // ignored.
            try {
                if (wrapped != null) {
                    wrapped.handleMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static class ToastRunnable implements Runnable {
        public final int duration;
        public final Context context;
        public final CharSequence message;
        public int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        public int xOffset = 0;
        public int yOffset = 0;

        public ToastRunnable(Context context, CharSequence message, int duration) {
            // Default placement is bottom-centre, raised by 64 dp converted to pixels for this
            // context.
            this(context, message, duration, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, dp2px(context, 64));
        }

        public ToastRunnable(Context context, CharSequence message, int duration, int gravity, int xOffset, int yOffset) {
            this.context = context;
            this.message = message;
            this.duration = duration;
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }

        @SuppressLint("ShowToast")
        @Override
        public void run() {

            try {
                // The first call creates the shared Toast from the application context; later
                // calls only update its text and duration, so every message after the first goes
                // through the same Toast object.
                if (ToastUtils.getToast() == null) {
                    ToastUtils.setToast(Toast.makeText(context.getApplicationContext(), message, duration));
                } else {
                    ToastUtils.getToast().setText(message);
                    ToastUtils.getToast().setDuration(duration);
                }
                // The hook runs on every show, but hookToast returns early off API 24 and 25 and
                // skips a handler that is already wrapped.
                hookToastCompat(ToastUtils.getToast());
                ToastUtils.getToast().setGravity(gravity, xOffset, yOffset);
                ToastUtils.getToast().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
