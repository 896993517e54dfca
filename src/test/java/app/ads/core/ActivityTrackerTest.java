package app.ads.core;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.device.support.ActivityHolder;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {
    @Test
    public void theScreenInFrontIsTheOneTheAppHolds() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker.register(app);

        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(first, ActivityHolder.getInstance().getActivity().get());

        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create();
        assertSame(second.get(), ActivityHolder.getInstance().getActivity().get());
    }
}
