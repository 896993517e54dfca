/*
 * Shows one emoji group as a nested grid. Each bind creates a new adapter and registers
 * `RequestParams`, built with `factory`, for Emoji items. It attaches that adapter with an
 * 8-column grid and fills it with the group's items.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vanniktech.emoji.Emoji;
import app.ui.binder.base.AppContext;
import app.ui.binder.base.ItemBinder;
import app.ui.binder.base.ItemViewHolder;
import app.ai.model.CoroutineBuilders;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Row that holds a nested grid of one emoji group's emoji.
 */
public final class NestedGridHolder extends ItemBinder<CoroutineBuilders> {
    /**
     * Not used here directly; it is handed to each `RequestParams` created in `bind`.
     */
    public final Function1<Emoji, Unit> factory;

    public NestedGridHolder(Function1<? super Emoji, Unit> factory) {
        this.factory = (Function1<Emoji, Unit>) factory;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_emoji_grid_container;
    }

    @Override
    public void bind(CoroutineBuilders group, ItemViewHolder holder) {
        RecyclerView recyclerView = (RecyclerView) holder.itemView.findViewById(R.id.rv_emoji_grid);
        // A fresh adapter per bind means nothing from a recycled row's earlier group carries over.
        AppContext multiTypeAdapter = new AppContext();
        multiTypeAdapter.register(Emoji.class, new RequestParams(this.factory));
        recyclerView.setAdapter(multiTypeAdapter);
        // 8 columns, so a group of 20 emoji fills three rows: 8, 8 and 4.
        recyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 8));
        multiTypeAdapter.getItems().clear();
        // Only Emoji is registered on this adapter.
        multiTypeAdapter.getItems().addAll(group.getItems());
    }
}
