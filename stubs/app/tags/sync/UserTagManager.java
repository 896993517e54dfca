// Stand-in for the user tag service, which is not to be had here: no tags are kept or uploaded.
package app.tags.sync;

public final class UserTagManager {
    public static void reset() {
    }

    public static int getTagCount() {
        return 0;
    }

    /// -2: the service never answered.
    public static int getStatus() {
        return -2;
    }

    public static void uploadTags() {
    }
}
