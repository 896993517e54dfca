// Stand-in for a floating-window library's overlay base, which is not to be had here: an overlay
// that draws nothing; dismissing it tells its listener.
package app.overlay.notification;

public class OverlayBase {
    public interface DismissListener {
        void onDismiss();
    }

    public DismissListener dismissListener;

    public void setOnDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public void show() {
    }

    public void dismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
