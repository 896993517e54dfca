/*
 * Handles AdLoadCallback items in a sort tree: creates them through a builder or reads them from a
 * holder, stores them in the sort node's adLoadCallbacks cache, and forwards added or moved
 * children to the tree view. The provider and cache exist only when the constructor gets a
 * non-null sort node, and add depends on both.
 */
package app.sort.adapters;

import app.sort.host.AdapterHost;
import app.sort.model.ApiService;
import app.sort.model.SortBuilders;
import app.sort.model.SortNode;
import app.sort.view.Holder;
import app.sort.view.TreeView;

public class AdLoadCallbackAdapter extends SortAdapter<app.sort.model.AdLoadCallback> {
    
    public ApiService.Provider provider=null;
    public SortNode.CacheRecord cache=null;
    
    public AdLoadCallbackAdapter(AdapterHost host, SortNode parentNode, SortNode sortNode, TreeView view) {
        super(host, parentNode, view);
        if(sortNode!=null)
            this.cache=sortNode.getCache(this.provider=sortNode.getProviders().adLoadCallbacks);
    }
     
    @Override
    public app.sort.model.AdLoadCallback fromHolder(Holder holder, app.sort.model.AdLoadCallback item) {
        return holder.readAdLoadCallback(item);
    }

    @Override
    public app.sort.model.AdLoadCallback create(SortBuilders.Builder builder) {
        return builder.buildAdLoadCallback();
    }
    
    @Override
    public void notifyMoved(TreeView view, int group, int childFrom, int group2, int childTo) {
        if(childFrom!=childTo)
            view.onAdLoadCallbackMoved(childFrom, childTo);
    }

    @Override
    public void notifyAdded(TreeView view, int group, int child) {
        view.onAdLoadCallbackAdded(child);
    }

    @Override
    public int add(app.sort.model.AdLoadCallback object) {
        // The provider's count rises by one for each callback added here, before the cache stores
        // it and returns its result.
        this.provider.count++;
        return cache.addAdLoadCallback(object);
    }

    @Override
    public ApiService.Provider getProvider(SortNode sortNode) {
        return sortNode.getProviders().adLoadCallbacks;
    }
}
