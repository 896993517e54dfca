/*
 * Collects labelled options and dialog flags in a builder, then makes an AlertDialog whose item
 * taps go to the matching listener. Options are shown in the order they were added.
 */
package common.widget.ui.dialog.option;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/** A dialog that lists options under a title; tapping one runs its listener. */
public final class OptionDialog {
    public static final class Builder {
        private final Context context;
        /**
         * Kept in step with listeners: addOption appends to both, so index i of each belongs to
         * the same option.
         */
        private final List<CharSequence> labels = new ArrayList<>();
        private final List<DialogInterface.OnClickListener> listeners = new ArrayList<>();
        private int titleRes;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addOption(CharSequence label, DialogInterface.OnClickListener listener) {
            labels.add(label);
            listeners.add(listener);
            return this;
        }

        public Builder setTitle(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(titleRes)
                    .setItems(labels.toArray(new CharSequence[0]), (d, which) -> listeners.get(which).onClick(d, which))
                    .setCancelable(cancelable)
                    .create();
            // Set on the built dialog, because AlertDialog.Builder only offers setCancelable.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
