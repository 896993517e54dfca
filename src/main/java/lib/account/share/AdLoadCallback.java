package lib.account.share;

import com.valdeno.wallpaperaccts.R;

/// The strings the share launcher shows, as the app's R gives them.
public final class AdLoadCallback {
    public static final int invite_friend_no_app = R.string.invite_friend_no_app;
}
