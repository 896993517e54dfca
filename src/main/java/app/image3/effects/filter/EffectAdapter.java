/*
 * Binds the CheckedEffect list to effect rows, showing each effect's icon and name and colouring
 * the title by its checked flag. The adapter keeps the list, the RecyclerView and the screen
 * binding so it can give them to a FilterClickListener created at each bind. That listener changes
 * flags in the same list and calls notifyItemChanged, which makes RecyclerView call
 * onBindViewHolder again and recolour the affected rows.
 */
package app.image3.effects.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.image3.R;
import app.image3.databinding.ActivityResultLoginHandler;
import app.image3.databinding.BaseAdapter;
import effects.model.Effect;
import common.ui.view.click.ViewClicks;

import kotlin.jvm.internal.Intrinsics;

public final class EffectAdapter extends RecyclerView.Adapter<BaseCollector.BundleReporter> {
    public final RecyclerView recyclerView;
    /**
     * Shared with BaseCollector.initView and every click listener; it is read by index, so its
     * order sets each row's position.
     */
    public final List<BaseCollector.CheckedEffect> items;
    public final ActivityResultLoginHandler binding;

    public EffectAdapter(RecyclerView recyclerView2, List<BaseCollector.CheckedEffect> list, ActivityResultLoginHandler activityResultLoginHandler) {
        this.recyclerView = recyclerView2;
        this.items = list;
        this.binding = activityResultLoginHandler;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * A new listener replaces the old one on each bind and captures the bound index i, so a tap
     * acts on the item this holder showed at its latest bind.
     */
    @Override
    public void onBindViewHolder(BaseCollector.BundleReporter holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        BaseCollector.CheckedEffect checkedEffect = this.items.get(i);
        Effect effect = checkedEffect.getEffect();
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
        // Mask 1: the click interval takes its default value.
        ViewClicks.setOnSingleClickDefault(itemView, 0L,
                new FilterClickListener(this.items, i, this.binding, effect, this.recyclerView, this), 1, null);
        holder.getBinding().image.setImageResource(effect.getIconRes());
        holder.getBinding().title.setText(effect.getName());
        // A checked row uses the unchecked rows' two colours in reverse: the background colour of
        // one is the text colour of the other.
        holder.getBinding().title.setBackgroundColor(checkedEffect.isChecked()
                ? ContextCompat.getColor(this.recyclerView.getContext(), R.nc_camerax_color_15114A)
                : ContextCompat.getColor(this.recyclerView.getContext(), R.nc_camerax_color_white));
        holder.getBinding().title.setTextColor(checkedEffect.isChecked()
                ? ContextCompat.getColor(this.recyclerView.getContext(), R.nc_camerax_color_white)
                : ContextCompat.getColor(this.recyclerView.getContext(), R.nc_camerax_color_15114A));
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself; parent is still passed so
     * the row's layout params come from it.
     */
    @Override
    public BaseCollector.BundleReporter onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        BaseAdapter itemBinding = BaseAdapter.inflate(LayoutInflater.from(this.recyclerView.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(itemBinding,
                "inflate(\n                            LayoutInflater.from(\n                                context\n                            ), parent, false\n                        )");
        return new BaseCollector.BundleReporter(itemBinding);
    }
}
