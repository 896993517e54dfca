package app.user.model;

import com.valdeno.wallpaperaccts.R;

/// The view ids the account deletion screen looks up, as the app's R gives them.
public final class ActivityResultLoginHandler {
    public static final int system_title_bar = R.id.system_title_bar;
    public static final int tvConfirmWithdrawAccount = R.id.tvConfirmWithdrawAccount;
}
