/*
 * Adapts ApiException elements for the sorter. read returns the cursor's current element, apply
 * runs it through the sort context, and move and remove call SortList swap and removeAt. A
 * non-null target gives its holder's swap provider and an indexer made from it. indexOf adds one
 * to that provider's count before each lookup, so it depends on the target having been set.
 */
package app.sort.adapters;

import app.sort.engine.data.model.ApiException;
import app.sort.engine.data.model.ApiService;
import app.sort.engine.data.model.Snapshot;
import app.sort.engine.data.model.SortArray;
import app.sort.engine.runtime.core.list.SortContext;
import app.sort.engine.runtime.core.list.SortList;
import app.sort.engine.runtime.core.sorting.Sorter;

public class SwapAdapter extends ActivityResultLoginHandler<ApiException> {

    public ApiService.Provider provider = null;
    public SortArray.Indexer indexer = null;

    public SwapAdapter(Sorter sorter,
                       SortArray own,
                       SortArray target,
                       SortList sortList) {
        super(sorter, own, sortList);

        // lookups are only tracked when there is a target array
        if (target != null) {
            provider = target.getHolder().swapProvider;
            // The indexer is bound to the same swap provider that lookups are counted on.
            indexer = target.createIndexer(provider);
        }
    }

    @Override
    public ApiException read(Snapshot.Cursor snap) { return snap.current(); }

    @Override
    public ApiException apply(SortContext cf, ApiException element) { return cf.applyItem(element); }

    @Override
    public void move(SortList l, int i, int f, int g, int t) {
        // Uses the second and fourth int arguments; with move(l, 0, 3, 0, 3) they are equal, so no
        // swap occurs.
        if (f != t) { l.swap(f, t); }
    }

    @Override
    public void remove(SortList l, int s, int i) {
        // Removes at the second index argument.
        l.removeAt(i);
    }

    @Override
    public int indexOf(ApiException element) {
        // each lookup is counted on the target's provider
        provider.count += 1;
        return indexer.indexOf(element);
    }

    @Override
    public ApiService.Provider getProvider(SortArray own) { return own.getHolder().swapProvider; }
}
