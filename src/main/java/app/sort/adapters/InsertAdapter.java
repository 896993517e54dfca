/*
 * Adapts Record elements for the sorter. read takes the current record from a snapshot cursor,
 * apply passes it through the sort context, and move and remove turn index operations into
 * SortList insertAt and takeAt calls. Given a target array, the constructor binds the target
 * holder's insert provider and an indexer built from it. indexOf counts every lookup on that
 * provider before delegating, so it needs a non-null target at construction.
 */
package app.sort.adapters;

import app.sort.engine.data.model.ApiService;
import app.sort.engine.data.model.Record;
import app.sort.engine.data.model.Snapshot;
import app.sort.engine.data.model.SortArray;
import app.sort.engine.runtime.core.list.SortContext;
import app.sort.engine.runtime.core.list.SortList;
import app.sort.engine.runtime.core.sorting.Sorter;

public class InsertAdapter extends ActivityResultLoginHandler<Record> {

    public ApiService.Provider provider = null;
    public SortArray.Indexer indexer = null;

    public InsertAdapter(Sorter sorter,
                         SortArray own,
                         SortArray target,
                         SortList sortList) {
        super(sorter, own, sortList);

        // lookups are only tracked when there is a target array
        if (target != null) {
            provider = target.getHolder().insertProvider;
            // The indexer is built from the same provider, so lookups and their counts share the
            // target's insert bookkeeping.
            indexer = target.createIndexer(provider);
        }
    }

    @Override
    public Record read(Snapshot.Cursor snap) { return snap.currentRecord(); }

    @Override
    public Record apply(SortContext cf, Record element) { return cf.applyItem(element); }

    @Override
    public void move(SortList l, int f, int i, int t, int g) {
        // Equal first and third indices make no list call; for example, move(l, 4, 0, 4, 0) leaves
        // the list unchanged.
        if (f != t) { l.insertAt(f, t); }
    }

    @Override
    public void remove(SortList l, int s, int i) {
        // Only the first index is used here.
        l.takeAt(s);
    }

    @Override
    public int indexOf(Record element) {
        // each lookup is counted on the target's provider
        provider.count += 1;
        return indexer.indexOf(element);
    }

    @Override
    public ApiService.Provider getProvider(SortArray own) { return own.getHolder().insertProvider; }
}
