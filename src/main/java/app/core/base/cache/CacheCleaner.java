package app.core.base.cache;

/**
 * The cache clean-up the app runs as its base context is attached. What it cleaned is not in the
 * tree, so it cleans nothing.
 */
public final class CacheCleaner {
    private CacheCleaner() {
    }

    public static void clean() {
    }
}
