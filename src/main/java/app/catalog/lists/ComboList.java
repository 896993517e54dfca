/*
 * Serves through getItems four sources joined in a fixed order: EnvChecker, PagedResult,
 * BaseAdapter.wrap, then CropFragmentBinding.
 */
package app.catalog.lists;

import app.emoji.span.AdLoadCallback;
import app.emoji.span.item.BaseCollector;
import kotlin.collections.CollectionsKt;
import java.util.List;

public final class ComboList implements AdLoadCallback {
    /**
     * Each plus returns a new list, so the order of items follows the nesting from the innermost
     * call outward.
     */
    @Deprecated public static final List<BaseCollector> ALL_ITEMS =
        CollectionsKt.plus(
            CollectionsKt.plus(
                CollectionsKt.plus(
                    EnvChecker.source.get(),
                    PagedResult.source.get()),
                BaseAdapter.wrap.get()),
                CropFragmentBinding.source.get());

	/**
	 * Every instance returns this one static list.
	 */
	public final List<BaseCollector> items = ALL_ITEMS;
	@Override
	public List<BaseCollector> getItems() { return items; }
}
