/*
 * Connects plain SortItem objects to a sort tree by building or reading them, appending them to
 * the sortItems cache of a sort node, and passing added and moved child positions to the tree
 * view. add may only run after construction with a non-null sort node, which supplies its provider
 * and cache.
 */
package app.sort.adapters;

import app.sort.host.AdapterHost;
import app.sort.model.ApiService;
import app.sort.model.SortBuilders;
import app.sort.model.SortItem;
import app.sort.model.SortNode;
import app.sort.view.Holder;
import app.sort.view.TreeView;

/**
 * 简单节点实现
 */
public class BaseAdapter extends SortAdapter<SortItem>{
    
    public ApiService.Provider provider=null;
    public SortNode.CacheRecord cache=null;
    
    public BaseAdapter(AdapterHost host, SortNode parentNode, SortNode sortNode, TreeView view) {
        super(host, parentNode, view);
        if(sortNode!=null)
            this.cache=sortNode.getCache(this.provider=sortNode.getProviders().sortItems);
    }

    @Override
    public SortItem fromHolder(Holder holder, SortItem item) {
        return holder.readSortItem(item);
    }

    @Override
    public SortItem create(SortBuilders.Builder builder) {
        return builder.buildSortItem();
    }
    
    @Override
    public void notifyMoved(TreeView view, int group, int childFrom, int group2, int childTo) {
        // Only a real move, where the source and target child differ, reaches the view; the group
        // arguments are not used.
        if(childFrom!=childTo)
            view.onSortItemMoved(childFrom, childTo);
    }

    @Override
    public void notifyAdded(TreeView view, int group, int child) {
        view.onSortItemAdded(child);
    }

    @Override
    public int add(SortItem object) {
        this.provider.count++;
        return cache.addSortItem(object);
    }

    @Override
    public ApiService.Provider getProvider(SortNode sortNode) {
        return sortNode.getProviders().sortItems;
    }
}
