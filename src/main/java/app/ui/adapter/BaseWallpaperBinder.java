/*
 * Binds an AI history record into a reused item view. It wires a click that reports the holder's
 * position and the record to the listener a subclass supplies through getClickListener. It then
 * shows one of three child views and sets a matching background, chosen by the record's status.
 * bindRecord is final and is meant to be called from the subclass's own binding.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.ai.model.AiHistoryRecord;
import app.util.core.ext.AppContext;
import app.ui.binder.base.ItemBinder;
import app.ui.binder.base.ItemViewHolder;
import app.database.model.DatabaseFlags;

public abstract class BaseWallpaperBinder<Model> extends ItemBinder<Model> {
    public BaseWallpaperBinder(Function2<? super Integer, ? super AiHistoryRecord, Unit> clickListener) {
    }

    /**
     * The listener is read on every click rather than captured at bind time, so the subclass
     * decides which listener is current.
     */
    public abstract Function2<Integer, AiHistoryRecord, Unit> getClickListener();

    public final void bindRecord(final AiHistoryRecord record, final ItemViewHolder holder) {
        View itemView2 = holder.itemView;
        final class ClickAction extends Lambda implements Function1 {

            @Override
            public Object invoke(Object p1) {
                onClick((View) p1);
                return Unit.INSTANCE;
            }

            public final void onClick(View view) {
                // The position is read when the click happens, not when binding, so it reflects
                // where the row sits at that moment.
                BaseWallpaperBinder.this.getClickListener().invoke(holder.getLayoutPosition(), record);
            }

            public ClickAction() {
                super(1);
            }
        }
        AppContext.throttleClick(itemView2, 0, new ClickAction(), 1, null);

        final ImageView result_img = (ImageView) itemView2.findViewById(2131362357);
        View loading = itemView2.findViewById(2131363053);
        final View retry = itemView2.findViewById(2131362188);

        // Hiding all three first clears what the previous record left on this reused view. A
        // status matching none of the three values leaves all three hidden and the background as
        // it was.
        result_img.setVisibility(View.INVISIBLE);
        loading.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        // Show the view and card background matching the record's status
        int status = record.getStatus();
        if (status == DatabaseFlags.MODE.getOne()) {
            loading.setVisibility(View.VISIBLE);
            itemView2.setBackgroundResource(2131230872);
        } else if (status == DatabaseFlags.MODE.getThree()) {
            retry.setVisibility(View.VISIBLE);
            itemView2.setBackgroundResource(2131230873);
        } else if (status == DatabaseFlags.MODE.getTwo()) {
            result_img.setVisibility(View.VISIBLE);
            itemView2.setBackgroundResource(2131230874);
            // Only the getTwo status loads the result URL into the image view; the other branches
            // never start a load.
            Glide.with(itemView2.getContext()).load(record.getResultUrl()).into(result_img);
        }
    }
}
