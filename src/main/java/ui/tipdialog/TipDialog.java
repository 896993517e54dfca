/*
 * Modal two-button dialog that shows an optional title, content text and button labels, and runs a
 * caller-supplied callback for each button. Callers set texts and callbacks through the setters
 * before the dialog is first shown, because onCreate reads the text fields once to fill the views.
 * A null text leaves the layout's own text. Back press and outside touches do not close it, and
 * clicking a button only runs its callback.
 */
package ui.tipdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.camera.model.ActivityResultLoginHandler;
import app.camera.model.Block;
import app.camera.model.BundleLoginHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TipDialog extends Dialog {
    public String titleText;
    public String contentText;
    public String leftText;
    public String rightText;
    public Function0<Unit> leftClick;
    public Function0<Unit> rightClick;

    public TipDialog(Context context) {
        // Block.dialog is passed as the dialog's theme resource.
        super(context, Block.dialog);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BundleLoginHandler.dialog_layout_tip);
        // With both disabled, the dialog leaves the screen only when code dismisses it, for
        // example from a click callback.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Read once here, so changing titleText after the dialog has been created does not update
        // the TextView.
        String str = titleText;
        if (str != null) {
            ((TextView) findViewById(ActivityResultLoginHandler.titleView)).setText(str);
        }
        String str2 = contentText;
        if (str2 != null) {
            ((TextView) findViewById(ActivityResultLoginHandler.contentView)).setText(str2);
        }
        String str3 = leftText;
        if (str3 != null) {
            ((TextView) findViewById(ActivityResultLoginHandler.leftButton)).setText(str3);
        }
        String str4 = rightText;
        if (str4 != null) {
            ((TextView) findViewById(ActivityResultLoginHandler.rightButton)).setText(str4);
        }
        ((TextView) findViewById(ActivityResultLoginHandler.leftButton)).setOnClickListener(v -> TipDialog.onLeftButtonClick(TipDialog.this, v));
        ((TextView) findViewById(ActivityResultLoginHandler.rightButton)).setOnClickListener(v -> TipDialog.onRightButtonClick(TipDialog.this, v));
    }

    /**
     * Takes effect only if called before onCreate runs, that is before the first show.
     */
    public final void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public final void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public final void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public final void setRightText(String rightText) {
        this.rightText = rightText;
    }

    /**
     * Callbacks are read at click time, so unlike the texts they can be changed while the dialog
     * is showing.
     */
    public final void setLeftClick(Function0<Unit> leftClick) {
        this.leftClick = leftClick;
    }

    public final void setRightClick(Function0<Unit> rightClick) {
        this.rightClick = rightClick;
    }

    /**
     * Runs leftClick if one is set, and with none set the click does nothing and the dialog stays
     * open.
     */
    public static final void onLeftButtonClick(TipDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Function0<Unit> action = this$0.leftClick;
        if (action != null) {
            action.invoke();
        }
    }

    public static final void onRightButtonClick(TipDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Function0<Unit> action = this$0.rightClick;
        if (action != null) {
            action.invoke();
        }
    }
}
