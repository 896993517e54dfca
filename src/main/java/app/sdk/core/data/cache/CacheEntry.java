package app.sdk.core.data.cache;

/** How many ads an entry point holds, as the session events report it. No caller passes one yet. */
public interface CacheEntry {
    int getCount();
}
