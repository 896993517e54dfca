/*
 * Builds the intent for BaseLoginActivity, carrying the source extra plus any caller extras. It
 * starts the activity either as a plain launch through INSTANCE or, through the static method, for
 * a result.
 */
package zalnoTix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.n.account.core.ui.BaseLoginActivity;

/** Opens the sign-in chooser, telling it where the sign-in was asked from. */
public final class LoginLauncher {
    public static final LoginLauncher INSTANCE = new LoginLauncher();

    private static Intent intent(Context context, String source, Bundle extras) {
        // The caller's extras are added after the source, so a bundle holding the same key
        // overwrites the source.
        Intent intent = new Intent(context, BaseLoginActivity.class).putExtra(BaseLoginActivity.EXTRA_SOURCE, source);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    public void startActivity(Context context, String source, Bundle extras) {
        Intent intent = intent(context, source, extras);
        // A context that is not an Activity has no task to start into, so the new task flag is
        // needed there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The result comes back to the given activity's onActivityResult with requestCode.
     */
    public static void startActivityForResult(Activity activity, String source, Bundle extras, int requestCode) {
        activity.startActivityForResult(intent(activity, source, extras), requestCode);
    }
}
