package app.ui.base;

/** Where a paged list stands, as its load-more footer shows it. */
public enum LoadState {
    NONE,
    LOADING,
    COMPLETE,
    NET_ERROR,
    NO_DATA
}
