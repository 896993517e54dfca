/*
 * Shows a list of TemplateNode titles as tappable chips and lets the user pick one of them.
 * selectedPosition and darkMode are shared state: the click action writes them and
 * onBindViewHolder reads them to choose each row's text colour and background. An accepted tap
 * first passes a network check, then records the row, redraws every row and reports the node and
 * its position to the optional listener. Further taps are ignored until resetSelection or
 * updateItems restores the initial state. The context is captured from the parent in
 * onCreateViewHolder, so getContext works only after the first holder exists.
 */
package app.ui.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ai.model.TemplateNode;
import app.ai.widget.ActivityResultLoginHandler;
import app.util3.ToastUtils2;

import app.cache.page.NetworkChecker.NetworkHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ItemHolder> {
    /**
     * Overwritten from the parent each time a holder is created; read through getContext, which
     * throws while it is still null.
     */
    public Context context;
    /**
     * True while no tap has been accepted. It flips to false on the first accepted tap, and
     * unselected titles then use black_666666 instead of black_222222.
     */
    public boolean darkMode;
    public ArrayList<TemplateNode> items;
    public Function2<? super TemplateNode, ? super Integer, Unit> listener;
    /**
     * -1 matches no row, so every row is drawn unselected.
     */
    public int selectedPosition;

    public FilterAdapter(ArrayList<TemplateNode> items) {
        this.items = items;
        this.selectedPosition = -1;
        this.darkMode = true;
    }

    public final void setSelectedPosition(int i10) {
        this.selectedPosition = i10;
    }

    public final Context getContext() {
        Context context = this.context;
        if (context != null) {
            return context;
        }
        // Reached only when the context is read before any holder was created; the call throws, so
        // the following throw is never hit.
        Intrinsics.throwUninitializedPropertyAccessException("context");
        throw null;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final boolean getDarkMode() {
        return this.darkMode;
    }

    public final Function2<TemplateNode, Integer, Unit> getListener() {
        return (Function2) this.listener;
    }

    public final void setListener(Function2<? super TemplateNode, ? super Integer, Unit> function2) {
        this.listener = function2;
    }

    /**
     * Every row's colours depend on both fields, so the whole list is redrawn instead of only the
     * old selection.
     */
    public final void resetSelection() {
        this.selectedPosition = -1;
        this.darkMode = true;
        notifyDataSetChanged();
    }

    /**
     * Replacing the list also clears the selection; otherwise a stale selectedPosition would
     * highlight an unrelated row in the new data.
     */
    public final void updateItems(ArrayList<TemplateNode> newItems) {
        this.items = newItems;
        resetSelection();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        setContext(parent.getContext());
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_style_item, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public int getItemCount() {
        ArrayList<TemplateNode> items = this.items;
        // A null list reports zero rows, so onBindViewHolder is never asked to read from it.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        TemplateNode templateNode = this.items.get(position);
        // Example: after a tap on row 2, row 2 gets white text on the filled shape, and every
        // other row gets black_666666 on the stroked shape because darkMode is now false.
        if (position != this.selectedPosition) {
            if (this.darkMode) {
                holder.getTitleView().setTextColor(getContext().getResources().getColor(R.color.black_222222));
            } else {
                holder.getTitleView().setTextColor(getContext().getResources().getColor(R.color.black_666666));
            }
            holder.getTitleView().setBackground(getContext().getResources().getDrawable(R.drawable.btn_like_item_stoke_common_shape));
        } else {
            holder.getTitleView().setTextColor(getContext().getResources().getColor(R.color.white));
            holder.getTitleView().setBackground(getContext().getResources().getDrawable(R.drawable.btn_like_item_common_shape));
        }
        holder.getTitleView().setText(templateNode.getTitle());
        // The action holds the node and position from this bind. Every accepted tap calls
        // notifyDataSetChanged, so rows are rebound and get fresh actions.
        final class TitleClickAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object view) {
                invoke((TextView) view);
                return Unit.INSTANCE;
            }

            public final void invoke(TextView it) {
                // Without a network a toast is shown, and neither the selection nor the listener
                // is touched.
                if (!NetworkHelper.isAvailable(FilterAdapter.this.getContext())) {
                    ToastUtils2.showToast(FilterAdapter.this.getContext(), R.string.state_network_error);
                    return;
                }
                // only the first tap is accepted until the selection is reset
                if (FilterAdapter.this.getDarkMode()) {
                    FilterAdapter.this.setDarkMode(false);
                    FilterAdapter.this.setSelectedPosition(position);
                    // Redraws all rows so the new selection and the lighter unselected colour both
                    // take effect.
                    FilterAdapter.this.notifyDataSetChanged();
                    Function2<TemplateNode, Integer, Unit> listener = FilterAdapter.this.getListener();
                    // The listener is optional; without it the selection still changes but nobody
                    // is told.
                    if (listener == null) {
                        return;
                    }
                    listener.invoke(templateNode, Integer.valueOf(position));
                }
            }

            public TitleClickAction() {
                super(1);
            }
        }
        ActivityResultLoginHandler.instance.bindClick(holder.getTitleView(), new TitleClickAction());
    }

    public final void setDarkMode(boolean z10) {
        this.darkMode = z10;
    }

    /**
     * Holds the tv_title view, looked up once per inflated row and reused across binds.
     */
    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public ItemHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
        }

        public final TextView getTitleView() {
            return this.titleView;
        }
    }
}
