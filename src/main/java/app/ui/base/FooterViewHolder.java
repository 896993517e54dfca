/*
 * Renders the load-more footer row of a LoadMoreAdapter. bind maps each LoadState to the
 * visibility of a progress bar and a message text. Only the NET_ERROR state makes the message
 * clickable, so that a tap runs the adapter's retry action. The adapter is held through a weak
 * reference, so a tap does nothing once the adapter has been collected or has no retry action set.
 */
package app.ui.base;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FooterViewHolder extends BaseRecyclerAdapter.ItemHolder {

    public final WeakReference<LoadMoreAdapter<?>> adapterRef;

    public final TextView messageView;

    public final ProgressBar progressBar;

    /**
     * Runs when the error message is tapped. It looks up the adapter and its retry action on every
     * tap, so a retry action set after binding is still the one used.
     */
    public static final void onRetryClick(FooterViewHolder holder, View v) {
        Function0<Unit> action;
        LoadMoreAdapter<?> loadMoreAdapter = holder.adapterRef.get();
        if (loadMoreAdapter == null || (action = loadMoreAdapter.getRetryAction()) == null) {
            return;
        }
        action.invoke();
    }

    public FooterViewHolder(View view, LoadMoreAdapter<?> loadMoreAdapter) {
        super(view);
        this.adapterRef = new WeakReference<>(loadMoreAdapter);
        this.progressBar = (ProgressBar) view.findViewById(ViewIds.pb_loading);
        this.messageView = (TextView) view.findViewById(ViewIds.tv_message);
    }

    public final void bind(LoadState state) {
        // Views are recycled, so the listener is cleared first. Without this, a footer once bound
        // in NET_ERROR would keep starting retries when tapped in any other state.
        this.messageView.setOnClickListener(null);
        switch (state) {
            case LOADING:
                // 0 and 8 are View.VISIBLE and View.GONE.
                this.progressBar.setVisibility(0);
                this.messageView.setVisibility(0);
                this.messageView.setText(this.itemView.getResources().getString(StringIds.loading));
                return;
            case NONE:
                this.progressBar.setVisibility(8);
                this.messageView.setVisibility(8);
                return;
            case COMPLETE:
                // COMPLETE hides both views just like NONE; its text is set but not shown.
                this.progressBar.setVisibility(8);
                this.messageView.setVisibility(8);
                this.messageView.setText(this.itemView.getResources().getString(StringIds.done));
                return;
            case NET_ERROR:
                this.progressBar.setVisibility(8);
                // Only this state leaves the message tappable; the listener goes through
                // onRetryClick and does not capture the action itself.
                this.messageView.setVisibility(0);
                this.messageView.setText(this.itemView.getResources().getString(StringIds.no_network));
                this.messageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        FooterViewHolder.onRetryClick(FooterViewHolder.this, view);
                    }
                });
                return;
            case NO_DATA:
                this.progressBar.setVisibility(8);
                this.messageView.setVisibility(0);
                this.messageView.setText(this.itemView.getResources().getString(StringIds.store_no_more));
                return;
            // Any other state leaves the views as they were, apart from the cleared click
            // listener.
            default:
                return;
        }
    }
}
