/*
 * Serves through getItems the ApiService.source items followed by the SettingsStore.source items.
 * The two are joined once at class initialization.
 */
package app.catalog.lists;

import app.emoji.span.AdLoadCallback;
import app.emoji.span.item.BaseCollector;
import kotlin.collections.CollectionsKt;
import java.util.List;

public final class SettingsList implements AdLoadCallback {
    @Deprecated public static final List<BaseCollector> ALL_ITEMS =
        CollectionsKt.plus(ApiService.source.get(), SettingsStore.source.get());
    public final List<BaseCollector> items = ALL_ITEMS;
    @Override
    public List<BaseCollector> getItems() { return items; }
}
