/*
 * Adapts Entry items to a sort tree: builds them or reads them from a view holder, appends them to
 * a sort node's entries cache, and reports moves and additions to the tree view. add needs the
 * constructor to have been given a non-null sort node, which supplies its provider and cache.
 */
package app.sort.adapters;

import app.sort.host.AdapterHost;
import app.sort.model.ApiService;
import app.sort.model.Entry;
import app.sort.model.SortBuilders;
import app.sort.model.SortNode;
import app.sort.view.Holder;
import app.sort.view.TreeView;

public class ActionMessage extends SortAdapter<Entry> {
    
    public ApiService.Provider provider=null;
    public SortNode.CacheRecord cache=null;
    
    public ActionMessage(AdapterHost host, SortNode parentNode, SortNode sortNode, TreeView view) {
        super(host, parentNode, view);
        if(sortNode!=null)
        this.cache=sortNode.getCache(this.provider=sortNode.getProviders().entries);
    }
    
    @Override
    public Entry fromHolder(Holder holder, Entry item) {
        return holder.readEntry(item);
    }

    @Override
    public Entry create(SortBuilders.Builder builder) {
        return builder.buildEntry();
    }
    
    @Override
    public void notifyMoved(TreeView view, int group, int childFrom, int group2, int childTo) {
        // A child moved onto its own position triggers no view event.
        if(childFrom!=childTo)
            view.onEntryMoved(childFrom, childTo);
    }

    @Override
    public void notifyAdded(TreeView view, int group, int child) {
        view.onEntryAdded(child);
    }

    @Override
    public int add(Entry object) {
        this.provider.count++;
        return cache.addEntry(object);
    }

    @Override
    public ApiService.Provider getProvider(SortNode sortNode) {
        return sortNode.getProviders().entries;
    }
}
