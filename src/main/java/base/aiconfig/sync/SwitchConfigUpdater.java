package base.aiconfig.sync;

import org.greenrobot.eventbus.EventBus;

/** Tells the app's screens that a setting they show has changed, on the app's event bus. */
public final class SwitchConfigUpdater {
    private static final SwitchConfigUpdater INSTANCE = new SwitchConfigUpdater();

    public static SwitchConfigUpdater getInstance() {
        return INSTANCE;
    }

    public void update(Object change) {
        EventBus.getDefault().post(change);
    }
}
