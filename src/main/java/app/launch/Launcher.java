/*
 * Starts HostActivity with an explicit Intent that carries the caller's page, home and onboarding
 * flags and an action or extra string. It can do this as a plain start from any Context or as a
 * start-for-result from an Activity. Each of the two has a mask overload that resets the flagged
 * arguments to null, false or 0 and then delegates to the full-argument method, so callers may
 * pass only some values.
 */
package app.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import zalnoTix.HostActivity;

import app.camera.home.StringLookup;

public final class Launcher {

    /**
     * Every extra key comes from StringLookup, so the receiving activity must read with the same
     * looked-up keys; null strings are still put and read back as null.
     */
    public static final void startActivity(Context context, String pageFrom, boolean fromHome, boolean fromOnboarding, String action) {
        Intent intent = new Intent(context, HostActivity.class);
        intent.putExtra(StringLookup.lookupString(""), pageFrom);
        intent.putExtra(StringLookup.lookupString(""), fromHome);
        intent.putExtra(StringLookup.lookupString(""), fromOnboarding);
        intent.putExtra(StringLookup.lookupString(""), action);
        context.startActivity(intent);
    }

    // Replaces the arguments flagged in mask with their default values.
    public static void startActivity(Context context, String pageFrom, boolean fromHome, boolean fromOnboarding, String action,  int mask, Object marker) {
        // Bit 0x1 is not tested, so context is always passed through; for example mask 0x12 clears
        // pageFrom and action and keeps both flags as given.
        if((mask & 0x2) != 0) {
            pageFrom = null;
        }
        if((mask & 0x4) != 0) {
            fromHome = false;
        }
        if((mask & 0x8) != 0) {
            fromOnboarding = false;
        }
        if((mask & 0x10) != 0) {
            action = null;
        }
        Launcher.startActivity(context, pageFrom, fromHome, fromOnboarding, action);
    }

    /**
     * Uses the same key scheme, but the result comes back to the activity's onActivityResult under
     * requestCode; the extras carry the extra string and isMoveTask instead of action.
     */
    public static final void startActivityForResult(Activity activity, String pageFrom, String extra, int requestCode, boolean fromHome, boolean fromOnboarding, boolean isMoveTask) {
        Intent intent = new Intent(activity, HostActivity.class);
        intent.putExtra(StringLookup.lookupString(""), pageFrom);
        intent.putExtra(StringLookup.lookupString(""), extra);
        intent.putExtra(StringLookup.lookupString(""), fromOnboarding);
        intent.putExtra(StringLookup.lookupString(""), fromHome);
        intent.putExtra(StringLookup.lookupString(""), isMoveTask);
        activity.startActivityForResult(intent, requestCode);
    }

    // Replaces the arguments flagged in mask with their default values.
    public static void startActivityForResult(Activity activity, String pageFrom, String extra, int requestCode, boolean fromHome, boolean fromOnboarding, boolean isMoveTask, int mask, Object marker) {
        if((mask & 0x2) != 0) {
            pageFrom = null;
        }
        if((mask & 0x4) != 0) {
            extra = null;
        }
        // A default requestCode of 0 is non-negative, so the started activity's result is still
        // delivered.
        if((mask & 0x8) != 0) {
            requestCode = 0;
        }
        if((mask & 0x10) != 0) {
            fromHome = false;
        }
        if((mask & 0x20) != 0) {
            fromOnboarding = false;
        }
        if((mask & 0x40) != 0) {
            isMoveTask = false;
        }
        Launcher.startActivityForResult(activity, pageFrom, extra, requestCode, fromHome, fromOnboarding, isMoveTask);
    }
}
