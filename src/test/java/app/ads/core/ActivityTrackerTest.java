/*
 * Checks that once the ad loader starts after the agreement, ActivityHolder points at whichever
 * activity was created most recently.
 */
package app.ads.core;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.ui.AdRepository;
import app.device.support.ActivityHolder;
import com.ai.app.UserAgreement;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {
    @Test
    public void theScreenInFrontIsTheOneTheAppHolds() throws Exception {
        // The attribution SDK answers that the install is attributed: after the agreement the ad
        // loader starts, and with it the screen tracker.
        AdRepository.deliver(RuntimeEnvironment.getApplication(), AdRepository.AdData.ATTRIBUTED);
        UserAgreement.agree();
        // Idling the main looper runs the work queued by deliver and agree before any activity is
        // built.
        shadowOf(Looper.getMainLooper()).idle();

        // setup takes the first activity all the way to resumed.
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(first, ActivityHolder.getInstance().getActivity().get());

        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create();
        // The second activity is only created, never resumed, yet it is the one held, so the
        // holder changes as soon as an activity is created.
        assertSame(second.get(), ActivityHolder.getInstance().getActivity().get());
    }
}
