package app.util.core.dialog.base;

import android.app.Dialog;
import android.content.Context;

/** The base of the app's own dialogs. */
public class AppContext extends Dialog {
    public AppContext(Context context) {
        super(context);
    }
}
