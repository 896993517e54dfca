package app.ui.resources;

/** What a {@link ResourceCallback} is handed; the tree shows no member of it. */
public final class CacheCleaner {
}
