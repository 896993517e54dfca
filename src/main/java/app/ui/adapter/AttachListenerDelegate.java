/*
 * Item binder with no data of its own that runs a supplied callback each time a bound row's view
 * is attached to a window, using an empty layout.
 */
package app.ui.adapter;

import android.view.View;

import app.ui.binder.base.ItemBinder;
import app.ui.binder.base.ItemViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AttachListenerDelegate extends ItemBinder<Object> {

    public final Function0<Unit> onAttach;

    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            onAttach.invoke();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    public AttachListenerDelegate(Function0<Unit> onAttach) {
        this.onAttach = onAttach;
    }

    @Override
    public void bind(Object unused, final ItemViewHolder holder) {
        // Removing first keeps one registration per view, so a view bound again does not fire
        // onAttach twice for one attach.
        holder.itemView.removeOnAttachStateChangeListener(attachListener);
        holder.itemView.addOnAttachStateChangeListener(attachListener);
    }

    public final Function0<Unit> getOnAttach() {
        return onAttach;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_empty_item;
    }
}
