package app.permission;

/** Whether the app holds a permission (or all of a group) now. */
public enum PermissionState {
    GRANTED, DENIED
}
