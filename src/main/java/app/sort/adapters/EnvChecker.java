/*
 * Manages HtmlImageGetter items for a sort tree, keeping two parallel stores on the sort node: the
 * getters themselves and an index list. add writes the getter, then records the value its cache
 * returned in the index cache, so the two stay in step. View notifications pass the group
 * arguments rather than child positions.
 */
package app.sort.adapters;

import app.sort.host.AdapterHost;
import app.sort.model.ApiService;
import app.sort.model.HtmlImageGetter;
import app.sort.model.SortBuilders;
import app.sort.model.SortNode;
import app.sort.view.TreeView;

/**
 * 简单节点实现
 */
public class EnvChecker extends SortAdapter<HtmlImageGetter>{
    
    public ApiService.Provider provider=null;
    public ApiService.Provider indexProvider=null;
    public SortNode.CacheRecord cache=null;
    public SortNode.CacheRecord indexCache=null;
    
    public EnvChecker(AdapterHost host, SortNode parentNode, SortNode sortNode, TreeView view) {
        super(host, parentNode, view);
        // Both providers and caches are filled together; with a null sort node all four stay null
        // and add cannot run.
        if(sortNode!=null){
            this.provider=sortNode.getProviders().htmlImageGetters;
            this.indexProvider=sortNode.getProviders().htmlImageGetterIndexes;
            this.cache=sortNode.getCache(this.provider);
            this.indexCache=sortNode.getCache(this.indexProvider);
        }
    }
    
    @Override
    public HtmlImageGetter create(SortBuilders.Builder builder) {
        return builder.buildHtmlImageGetter();
    }
    
    @Override
    public int add(HtmlImageGetter item) {
        int i=this.cache.addHtmlImageGetter(item);
        // For example, if the getter cache returns 3, the index cache receives 3 as well.
        this.indexCache.addIndex(i);
        this.provider.count++;
        this.indexProvider.count++;
        return i;
    }
    
    @Override
    public void notifyMoved(TreeView treeview, int form, int pos, int to, int toPos) {
        if(form!=to)
            treeview.onHtmlImageGetterMoved(form, to);
    }
    
    @Override
    public void notifyAdded(TreeView treeview, int form, int pos) {
        treeview.onHtmlImageGetterAdded(form);
    }
    
    @Override
    public ApiService.Provider getProvider(SortNode sortNode) {
        return sortNode.getProviders().htmlImageGetters;
    }
}
