/*
 * Adapts BaseCollector elements for the sorter. read returns the cursor's current base, apply
 * passes it through the sort context, and move and remove call SortList rotate and shift. A
 * non-null target provides its holder's rotate provider and an indexer built on it, and indexOf
 * counts each lookup there before delegating. Unlike the insert adapter, the int parameters here
 * are named in a different order.
 */
package app.sort.adapters;

import app.sort.engine.data.model.ApiService;
import app.sort.engine.data.model.BaseCollector;
import app.sort.engine.data.model.Snapshot;
import app.sort.engine.data.model.SortArray;
import app.sort.engine.runtime.core.list.SortContext;
import app.sort.engine.runtime.core.list.SortList;
import app.sort.engine.runtime.core.sorting.Sorter;

public class RotateAdapter extends ActivityResultLoginHandler<BaseCollector> {

    public ApiService.Provider provider = null;
    public SortArray.Indexer indexer = null;

    public RotateAdapter(Sorter sorter,
                         SortArray own,
                         SortArray target,
                         SortList sortList) {
        super(sorter, own, sortList);

        // lookups are only tracked when there is a target array
        if (target != null) {
            provider = target.getHolder().rotateProvider;
            // Indexer and counter share the target's rotate provider.
            indexer = target.createIndexer(provider);
        }
    }

    @Override
    public BaseCollector read(Snapshot.Cursor snap) { return snap.currentBase(); }

    @Override
    public BaseCollector apply(SortContext cf, BaseCollector element) { return cf.applyItem(element); }

    @Override
    public void move(SortList l, int i, int f, int g, int t) {
        // Compares and rotates the first and fourth int arguments; move(l, 2, 5, 0, 2) makes no
        // call.
        if (i != t) { l.rotate(i, t); }
    }

    @Override
    public void remove(SortList l, int s, int i) {
        // Shifts at the second index argument, not the first.
        l.shift(i);
    }

    @Override
    public int indexOf(BaseCollector element) {
        // each lookup is counted on the target's provider
        provider.count += 1;
        return indexer.indexOf(element);
    }

    @Override
    public ApiService.Provider getProvider(SortArray own) { return own.getHolder().rotateProvider; }
}
