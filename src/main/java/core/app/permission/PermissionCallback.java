package core.app.permission;

/** The answer to a permission request, by the permissions granted or refused. */
public interface PermissionCallback {
    void onGranted(String[] permissions);

    void onDenied(String[] permissions);
}
