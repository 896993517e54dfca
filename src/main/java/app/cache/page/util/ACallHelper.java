/*
 * Checks that a link is plain http or https, and opens the in-app web screen with the address
 * passed under "extra_url".
 */
package app.cache.page.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import zalnoTix.WebViewActivity;

/** Opens web addresses in the app's own browser screen. */
public final class ACallHelper {
    private ACallHelper() {
    }

    public static boolean isSupported(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * Starts the screen with whatever url it is given; isSupported is a separate check. A context
     * that is not an Activity gets FLAG_ACTIVITY_NEW_TASK, which starting from such a context
     * requires. Only an Activity gets the enter and exit transition.
     */
    public static boolean isAllowed(Context context, String url, boolean newTask, int enterAnim, int exitAnim) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("extra_url", url);
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
        return true;
    }
}
