package app.user.image.app;

import android.app.Dialog;

/** Shows and dismisses a loading dialog, doing nothing for a missing one. */
public final class AdLoadCallback {
    public static void show(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void onBindViewHolder(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
