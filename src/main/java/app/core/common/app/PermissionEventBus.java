package app.core.common.app;

import org.greenrobot.eventbus.EventBus;

/** Tells the screens that the user's rights changed; the event goes out on the app's event bus. */
public final class PermissionEventBus {
    public static void post(PermissionEvent<?> event) {
        EventBus.getDefault().post(event);
    }

    /** A change of rights, by its code (6: VIP rights confirmed by a forced refresh). */
    public static final class PermissionEvent<T> {
        public final int code;

        public PermissionEvent(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
