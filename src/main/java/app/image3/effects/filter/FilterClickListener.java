/*
 * Handles a tap on one effect row. It finds which item in the shared list is checked and, unless
 * that is the tapped item, applies the tapped effect's filter to the main image and moves the
 * checked flag. As a one-argument Kotlin function object, invoke gets the clicked View and returns
 * Unit.
 */
package app.image3.effects.filter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import zalnoTix.StickerImageView;

import java.util.Iterator;
import java.util.List;

import app.image3.databinding.ActivityResultLoginHandler;
import effects.model.Effect;
import app.image3.effects.FilterFactory;
import effects.model.FilterType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class FilterClickListener extends Lambda implements Function1 {
    public final List<BaseCollector.CheckedEffect> items;
    public final int position;
    public final ActivityResultLoginHandler binding;
    public final Effect effect;
    public final RecyclerView recyclerView;
    public final EffectAdapter adapter;

    public FilterClickListener(List<BaseCollector.CheckedEffect> list, int i, ActivityResultLoginHandler activityResultLoginHandler, Effect effect2, RecyclerView recyclerView2, EffectAdapter adapter2) {
        // Arity 1 matches the single View argument that invoke takes.
        super(1);
        this.items = list;
        this.position = i;
        this.binding = activityResultLoginHandler;
        this.effect = effect2;
        this.recyclerView = recyclerView2;
        this.adapter = adapter2;
    }

    @Override
    public Object invoke(Object obj) {
        onClick((View) obj);
        return Unit.INSTANCE;
    }

    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // Index of the currently checked item, or -1 if none is checked.
        Iterator<BaseCollector.CheckedEffect> it = this.items.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            } else if (((BaseCollector.CheckedEffect) it.next()).isChecked()) {
                break;
            } else {
                i++;
            }
        }
        // Tapping the row that is already checked does nothing. Example: with item 0 checked and
        // row 3 tapped, i = 0, so row 3's filter type is applied, item 0 is unchecked and rebound,
        // and item 3 is checked and rebound; tapping row 3 again finds i = 3 and returns.
        if (i != this.position) {
            StickerImageView stickerImageView = this.binding.image;
            FilterType type = this.effect.getType();
            Context context = this.recyclerView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            stickerImageView.setFilter(FilterFactory.createFilter(type, context));
            this.binding.image.refresh();
            // i is -1 when no item is checked, and then there is no old row to clear.
            if (i != -1) {
                ((BaseCollector.CheckedEffect) this.items.get(i)).setChecked(false);
                this.adapter.notifyItemChanged(i);
            }
            ((BaseCollector.CheckedEffect) this.items.get(this.position)).setChecked(true);
            this.adapter.notifyItemChanged(this.position);
        }
    }
}
