/*
 * A dialog whose content is held in fields: the setters store the message, the button text ids and
 * the listener; onCreate inflates the layout and wires both buttons; updateViews copies the stored
 * values into the views. The listener is read at tap time, so setCallback may come before or after
 * show. The text setters change nothing on screen until updateViews runs, and that needs onCreate
 * to have set the content view first.
 */
package app.web.prompt;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import app.web.res.TersearchIds;
import app.web.res.ViewIds;

/**
 * A page's permission question: a message with a confirm and a cancel button. Either button
 * closes the dialog and tells the listener.
 */
public class PromptDialog extends Dialog {
    private CharSequence message;
    /**
     * String resource ids; zero keeps the button text from the layout.
     */
    private int positive;
    private int negative;
    private Listener callback;

    public PromptDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TersearchIds.tersearch_dialog_web_permission);
        // The dialog is closed first and the listener told after; with no listener a tap only
        // closes the dialog.
        findViewById(ViewIds.search_web_permission_confirm).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onConfirm();
            }
        });
        findViewById(ViewIds.search_web_permission_cancel).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        });
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setPositive(int textId) {
        this.positive = textId;
    }

    public void setNegative(int textId) {
        this.negative = textId;
    }

    public void setCallback(Listener callback) {
        this.callback = callback;
    }

    /** Shows the message and button texts set since the dialog was shown. */
    public void updateViews() {
        ((TextView) findViewById(ViewIds.search_web_permission_desc)).setText(message);
        // Zero leaves the text from the layout, or from an earlier call, in place.
        if (positive != 0) {
            ((TextView) findViewById(ViewIds.search_web_permission_confirm)).setText(positive);
        }
        if (negative != 0) {
            ((TextView) findViewById(ViewIds.search_web_permission_cancel)).setText(negative);
        }
    }

    /**
     * Only the two buttons call these; closing the dialog with back or an outside touch calls
     * neither.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
