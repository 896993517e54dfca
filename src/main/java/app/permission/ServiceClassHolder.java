package app.permission;

import zalnoTix.PermissionRequestActivity;

/** The screen that asks the system for a request's permissions. */
public final class ServiceClassHolder {
    public static Class<?> getServiceClass() {
        return PermissionRequestActivity.class;
    }
}
