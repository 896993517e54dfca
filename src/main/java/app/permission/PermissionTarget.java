package app.permission;

/** Told of a request's answer. */
public interface PermissionTarget {
    /** Answers still in front of the user; the granted and refused calls wait while there are any. */
    int getPendingCount();

    void onGranted(String[] permissions);

    /** Refused, and the system would ask again. */
    void onRationale(String[] permissions);

    /** Refused, and the system will not ask again. */
    void onDenied(String[] permissions);

    default void requestRationale(CacheRecord request) {
    }

    default void showRationale(CacheRecord request) {
    }
}
