/*
 * Adapts DeviceSettings elements for the sorter. read gets the current settings from a snapshot
 * cursor, apply hands them to the sort context, and move and remove become SortList reverse and
 * drop calls. When the constructor receives a target array, it stores that holder's reverse
 * provider and an indexer made from it. indexOf bumps the provider count once per call and then
 * delegates, so it assumes the target was non-null.
 */
package app.sort.adapters;

import app.sort.engine.data.model.DeviceSettings;
import app.sort.engine.data.model.ApiService;
import app.sort.engine.data.model.Snapshot;
import app.sort.engine.data.model.SortArray;
import app.sort.engine.runtime.core.list.SortContext;
import app.sort.engine.runtime.core.list.SortList;
import app.sort.engine.runtime.core.sorting.Sorter;

public class ReverseAdapter extends ActivityResultLoginHandler<DeviceSettings> {

    public ApiService.Provider provider = null;
    public SortArray.Indexer indexer = null;

    public ReverseAdapter(Sorter sorter,
                          SortArray own,
                          SortArray target,
                          SortList sortList) {
        super(sorter, own, sortList);

        // lookups are only tracked when there is a target array
        if (target != null) {
            provider = target.getHolder().reverseProvider;
            // The indexer is tied to the same reverse provider that indexOf counts on.
            indexer = target.createIndexer(provider);
        }
    }

    @Override
    public DeviceSettings read(Snapshot.Cursor snap) { return snap.currentSettings(); }

    @Override
    public DeviceSettings apply(SortContext cf, DeviceSettings element) { return cf.applyItem(element); }

    @Override
    public void move(SortList l, int f, int i, int t, int g) {
        // Equal first and third indices are treated as a no-op; for example, move(l, 1, 3, 1, 7)
        // skips reverse.
        if (f != t) { l.reverse(f, t); }
    }

    @Override
    public void remove(SortList l, int s, int i) {
        // Only the first index reaches drop.
        l.drop(s);
    }

    @Override
    public int indexOf(DeviceSettings element) {
        // each lookup is counted on the target's provider
        provider.count += 1;
        return indexer.indexOf(element);
    }

    @Override
    public ApiService.Provider getProvider(SortArray own) { return own.getHolder().reverseProvider; }
}
