// Stand-in for the sign-in service's account state, which is not to be had here: the signed-in
// account is the one the app's account store keeps (AccountDbHelper), and nobody is signed in
// while it keeps none. The state follows the store alone, so a flag the app sets changes nothing.
package app.camera.account;

import app.account.data.AccountRecord;
import app.account.data2.AccountDbHelper;
import app.cache.page.AppContextHolder;

public final class WallpaperAccountSdk {
    public static final WallpaperAccountSdk INSTANCE = new WallpaperAccountSdk();

    private AccountRecord account() {
        return AppContextHolder.getContext() == null ? null : AccountDbHelper.queryAccount(AppContextHolder.getContext());
    }

    public boolean isLogin() {
        return account() != null;
    }

    public void setLogin(boolean login) {
    }

    public String getUserId() {
        AccountRecord account = account();
        return account == null ? null : account.uid;
    }
}
