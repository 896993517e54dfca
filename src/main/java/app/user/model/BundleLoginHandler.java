package app.user.model;

import com.valdeno.wallpaperaccts.R;

/// The sign-in screens' layouts, as the app's R gives them.
public final class BundleLoginHandler {
    public static final int activity_phone_login = R.layout.activity_phone_login;
    public static final int activity_getcode = R.layout.activity_getcode;
    public static final int activity_withdraw_account = R.layout.activity_withdraw_account;
}
