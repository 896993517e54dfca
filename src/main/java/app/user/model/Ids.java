package app.user.model;

import com.valdeno.wallpaperaccts.R;

/// The view ids the account dialogs look up, as the app's R gives them.
public final class Ids {
    public static final int tvThinkAgain = R.id.tvThinkAgain;
    public static final int tvLogout = R.id.tvLogout;
}
