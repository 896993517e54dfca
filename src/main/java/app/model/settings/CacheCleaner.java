package app.model.settings;

/** The picker's window animations; ConfigStore makes the default one when none is set. */
public class CacheCleaner {
    public static CacheCleaner cachedAt() {
        return new CacheCleaner();
    }
}
