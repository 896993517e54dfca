// Stand-in for the sign-in service's account state, which is not to be had here: nobody is
// signed in until the app records a sign-in.
package app.camera.account;

public final class WallpaperAccountSdk {
    public static final WallpaperAccountSdk INSTANCE = new WallpaperAccountSdk();
    private volatile boolean login;
    private volatile String userId;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
        if (!login) {
            userId = null;
        }
    }

    public String getUserId() {
        return userId;
    }
}
