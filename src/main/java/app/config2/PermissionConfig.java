package app.config2;

/// Whether screens ask for their permissions on their own when they open.
public final class PermissionConfig {
    public static volatile boolean autoRequestPermission = true;

    public static void setAutoRequestPermission(boolean auto) {
        autoRequestPermission = auto;
    }
}
