package app.ai.picture;

/** The footer row of a page list while more pages may follow. */
public final class LoadMoreEntity {
}
