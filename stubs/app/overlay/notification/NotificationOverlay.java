// Stand-in for a floating-window library's heads-up overlay, which is not to be had here: it keeps
// the notification and its view and draws nothing (the system shows heads-up notifications
// itself on the Android versions this app runs on).
package app.overlay.notification;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

public class NotificationOverlay extends OverlayBase {
    public interface DragStateListener {
        void onDragSettled();
    }

    public final Context context;
    public RemoteViews views;
    public Notification notification;
    public DragStateListener dragStateListener;

    public NotificationOverlay(Context context, RemoteViews views, Notification notification) {
        this.context = context;
        this.views = views;
        this.notification = notification;
    }

    public void setStateDraggingListener(DragStateListener listener) {
        dragStateListener = listener;
    }

    public void refresh() {
    }

    public void reset() {
        views = null;
        notification = null;
    }
}
