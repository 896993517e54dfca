package app.core.common.app;

import org.greenrobot.eventbus.EventBus;

/** Tells the screens that the user's rights changed; the event goes out on the app's event bus. */
public final class PermissionEventBus {
    /** A screen that takes the events in its {@code @Subscribe} methods. */
    public interface PermissionEventBusListener {
    }

    public static void post(PermissionEvent<?> event) {
        EventBus.getDefault().post(event);
    }

    public static void register(PermissionEventBusListener listener) {
        EventBus.getDefault().register(listener);
    }

    public static void unregister(PermissionEventBusListener listener) {
        EventBus.getDefault().unregister(listener);
    }

    /** A change of rights, by its code (1: permissions granted in the settings, 6: VIP rights confirmed by a forced refresh). */
    public static final class PermissionEvent<T> {
        public final int code;

        public PermissionEvent(int code) {
            this.code = code;
        }

        public int getType() {
            return code;
        }
    }
}
