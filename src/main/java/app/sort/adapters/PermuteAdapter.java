/*
 * Adapts CropFragmentBinding elements for the sorter. read takes the current binding from a
 * snapshot cursor, apply passes it through the sort context, and move and remove map index
 * operations to SortList permute and pick. A non-null target supplies its holder's permute
 * provider and an indexer created from it. indexOf increments that provider's count on each lookup
 * and then asks the indexer, so it relies on a target having been given to the constructor.
 */
package app.sort.adapters;

import app.sort.engine.data.model.ApiService;
import app.sort.engine.data.model.CropFragmentBinding;
import app.sort.engine.data.model.Snapshot;
import app.sort.engine.data.model.SortArray;
import app.sort.engine.runtime.core.list.SortContext;
import app.sort.engine.runtime.core.list.SortList;
import app.sort.engine.runtime.core.sorting.Sorter;

public class PermuteAdapter extends ActivityResultLoginHandler<CropFragmentBinding> {

    public ApiService.Provider provider = null;
    public SortArray.Indexer indexer = null;

    public PermuteAdapter(Sorter sorter,
                          SortArray own,
                          SortArray target,
                          SortList sortList) {
        super(sorter, own, sortList);

        // lookups are only tracked when there is a target array
        if (target != null) {
            provider = target.getHolder().permuteProvider;
            // Sharing one provider between the indexer and the counter keeps the two in step.
            indexer = target.createIndexer(provider);
        }
    }

    @Override
    public CropFragmentBinding read(Snapshot.Cursor snap) { return snap.currentBinding(); }

    @Override
    public CropFragmentBinding apply(SortContext cf, CropFragmentBinding element) { return cf.applyItem(element); }

    @Override
    public void move(SortList l, int f, int i, int t, int g) {
        // Permute runs only when the first and third indices differ; move(l, 2, 9, 2, 9) does
        // nothing.
        if (f != t) { l.permute(f, t); }
    }

    @Override
    public void remove(SortList l, int s, int i) {
        // The second index is ignored; the element is picked at the first.
        l.pick(s);
    }

    @Override
    public int indexOf(CropFragmentBinding element) {
        // each lookup is counted on the target's provider
        provider.count += 1;
        return indexer.indexOf(element);
    }

    @Override
    public ApiService.Provider getProvider(SortArray own) { return own.getHolder().permuteProvider; }
}
