package app.user.model;

import com.valdeno.wallpaperaccts.R;

/// The account dialogs' layouts, as the app's R gives them.
public final class Layouts {
    public static final int dialog_cancelation_account = R.layout.dialog_cancelation_account;
}
