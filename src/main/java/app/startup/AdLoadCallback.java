package app.startup;

import android.app.Activity;

import app.device.support.ActivityHolder;

/** Whether an ad must wait to be bound: while the screen in front is closing. */
public final class AdLoadCallback {
    private AdLoadCallback() {
    }

    public static boolean isBusy() {
        Activity activity = ActivityHolder.getInstance().getActivity().get();
        return activity != null && activity.isFinishing();
    }
}
