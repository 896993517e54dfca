/*
 * Lets SortRecord items join a sort tree: they are built from a builder or read from a holder,
 * then appended to the sortRecords cache of a sort node whose provider counts them. The
 * constructor must get a non-null sort node for add to work.
 */
package app.sort.adapters;

import app.sort.host.AdapterHost;
import app.sort.model.ApiService;
import app.sort.model.SortBuilders;
import app.sort.model.SortNode;
import app.sort.model.SortRecord;
import app.sort.view.Holder;
import app.sort.view.TreeView;

public class SortRecordAdapter extends SortAdapter<SortRecord> {
    
    public ApiService.Provider provider=null;
    public SortNode.CacheRecord cache=null;
    
    public SortRecordAdapter(AdapterHost host, SortNode parentNode, SortNode sortNode, TreeView view) {
        super(host, parentNode, view);
        if(sortNode!=null)
            this.cache=sortNode.getCache(this.provider=sortNode.getProviders().sortRecords);
    }

    @Override
    public SortRecord fromHolder(Holder holder, SortRecord item) {
        return holder.readSortRecord(item);
    }

    @Override
    public SortRecord create(SortBuilders.Builder builder) {
        return builder.buildSortRecord();
    }

    @Override
    public int add(SortRecord object) {
        // Each added record raises the provider's count by one; the cache's return value is passed
        // straight back.
        this.provider.count++;
        return cache.addSortRecord(object);
    }

    @Override
    public ApiService.Provider getProvider(SortNode sortNode) {
        return sortNode.getProviders().sortRecords;
    }
}
