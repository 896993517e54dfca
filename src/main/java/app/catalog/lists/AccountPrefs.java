/*
 * Serves through getItems the BaseCollector list read once from CacheCleaner.cachedAt at class
 * initialization. Every instance shares that list.
 */
package app.catalog.lists;

import app.emoji.span.AdLoadCallback;
import app.emoji.span.item.BaseCollector;
import java.util.List;

public final class AccountPrefs implements AdLoadCallback {
    @Deprecated public static final List<BaseCollector> ALL_ITEMS =
        CacheCleaner.cachedAt.get();
    public final List<BaseCollector> items = ALL_ITEMS;
    @Override
    public List<BaseCollector> getItems() { return items; }
}
