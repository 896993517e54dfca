/*
 * A generic list adapter that holds its items in one ArrayList and leaves holder creation and
 * binding to subclasses. On every bind it installs click and long-click handlers that pass the
 * view and its current adapter position to the Function2 listeners. The position lookup needs the
 * RecyclerView captured in onAttachedToRecyclerView, so taps on a detached adapter are dropped.
 * setItems replaces the whole list and triggers a full refresh.
 */
package app.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util3.ClickGuard;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ItemHolder> {
    /**
     * A true result consumes the long click, while a null or false result lets it continue.
     */
    public Function2<? super View, ? super Integer, Boolean> longClickListener;
    public Function2<? super View, ? super Integer, Unit> clickListener;
    public RecyclerView recyclerView;
    public LayoutInflater inflater;

    /**
     * getItems returns this same list, so callers that change it must notify the adapter
     * themselves.
     */
    public final ArrayList<T> items = new ArrayList<>();

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public T getData(int position) {
        // Out-of-range positions, including -1 from a view being removed, yield null instead of
        // throwing.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public final ArrayList<T> getItems() {
        return items;
    }

    /**
     * The contents are copied in, so later changes to the argument do not reach the adapter. An
     * empty list clears the adapter.
     */
    public void setItems(@NonNull List<? extends T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        View view = holder.itemView;
        // The position is read at click time rather than captured from the position argument, so
        // it stays right after moves; it can still be -1 while the view is being removed. Taps
        // that ClickGuard rejects are ignored.
        view.setOnClickListener(v -> {
            if (!ClickGuard.canClick()) return;
            if (recyclerView == null) return;
            if (clickListener != null) {
                clickListener.invoke(v, recyclerView.getChildAdapterPosition(v));
            }
        });
        // Unlike clicks, long clicks do not go through ClickGuard.
        view.setOnLongClickListener(v -> {
            if (recyclerView == null) return false;
            if (longClickListener != null) {
                Boolean b = longClickListener.invoke(v, recyclerView.getChildAdapterPosition(v));
                return b != null && b;
            }
            return false;
        });
        // bindItem runs last, so a subclass can replace the handlers set above.
        bindItem(holder, position);
    }

    public abstract ItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType);
    public abstract void bindItem(@NonNull ItemHolder holder, int position);

    public final LayoutInflater getInflater(@NonNull Context context) {
        // The inflater is created from the first context passed in, and later contexts are
        // ignored.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        return inflater;
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final void setClickListener(@Nullable Function2<? super View, ? super Integer, Unit> onClick) {
        clickListener = onClick;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
