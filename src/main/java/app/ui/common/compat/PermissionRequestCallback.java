package app.ui.common.compat;

/** How a shared file is addressed: through the app's FileProvider, or else the file helper. */
public final class PermissionRequestCallback {
    public static boolean useFileProvider = true;
    public static boolean useFileUriHelper = false;
}
