package app.user.image.cache;

import android.app.Activity;
import android.app.ProgressDialog;

/** The sign-in screens' loading dialog: a message beside a spinner, not cancelable. */
public final class CacheRecord extends ProgressDialog {
    public CacheRecord(Activity activity) {
        super(activity);
        setCancelable(false);
    }
}
