/*
 * Follows start-up from the create screen through the splash. The first start shows the consent
 * layout and, once it is agreed, opens the guide and the tab screen. A later start skips consent
 * and opens only the tab screen. A splash started with the foreground flag finishes without
 * opening anything. started() drains the application's queue of started activities, so each check
 * sees only what was opened since the previous call.
 */
package com.ai.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.ai.app.UserAgreement.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.ui.AdRepository;
import app.util3.ClickGuardReset;
import com.valdeno.wallpaperaccts.R;
import zalnoTix.CreateActivity;
import zalnoTix.SplashActivity;
import zalnoTix.SplashActivity2;
import zalnoTix.WallpaperTabActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static ActivityController<SplashActivity> splash(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    static List<String> started() {
        List<String> names = new ArrayList<>();
        // Pops intents until the queue is empty, then sorts the names so the check does not depend
        // on launch order. An empty queue gives an empty list.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            names.add(next.getComponent().getClassName());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void theFirstStartAsksForConsentTheNextRemembersItAndAReturnToTheForegroundJustCloses() throws Exception {
        Robolectric.buildActivity(CreateActivity.class).setup();
        Intent splashIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());

        SplashActivity first = splash(splashIntent).get();
        View consent = first.findViewById(R.id.firstStepLayout);
        // waitFor is needed because the consent layout becomes visible only after the splash's
        // answer reaches the main looper.
        waitFor(() -> consent.getVisibility() == View.VISIBLE);
        ClickGuardReset.forget();
        first.findViewById(R.id.tv_agree2).performClick();
        waitFor(first::isFinishing);
        // The first run after the agreement also shows the new-user guide, which a skip closes
        // for good.
        assertEquals(List.of(SplashActivity2.class.getName(), WallpaperTabActivity.class.getName()), started());
        SplashActivity2 guide = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        ClickGuardReset.forget();
        guide.findViewById(R.id.tv_skip).performClick();
        assertEquals(true, guide.isFinishing());
        // Drains whatever the skip opened, so the second start's check sees only its own launches.
        started();
        // No campaign reaches this machine: the install is recorded as not attributed.
        assertEquals(AdRepository.AdData.UNATTRIBUTED, AdRepository.INSTANCE.wrapLong(first));

        // The same splash intent is reused. Since consent is already stored, the consent layout
        // stays gone and only the tab screen opens.
        SplashActivity second = splash(splashIntent).get();
        waitFor(second::isFinishing);
        assertEquals(View.GONE, second.findViewById(R.id.firstStepLayout).getVisibility());
        assertEquals(List.of(WallpaperTabActivity.class.getName()), started());

        // A splash shown on a return to the foreground closes without opening anything.
        SplashActivity foreground = splash(new Intent(splashIntent).putExtra("STARTED_BY_ENTER_FOREGROUND", true)).get();
        waitFor(foreground::isFinishing);
        assertNull(shadowOf(foreground).getNextStartedActivity());
    }
}
