/*
 * Before the agreement, a screen outside the allowed set finishes at once and starts the splash,
 * while the web view screen stays open. After UserAgreement.agree, the same screen stays open.
 */
package com.ai.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.valdeno.wallpaperaccts.abreastSymmetryu20.AcupunctureCredibilityb1Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import zalnoTix.SplashActivity;
import zalnoTix.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class PrivacyGateTest {
    @Test
    public void beforeTheAgreementOnlyAllowedScreensStart() throws Exception {
        assertTrue(Robolectric.buildActivity(AcupunctureCredibilityb1Activity.class).setup().get().isFinishing());
        // The splash launch is read from the application's queue of started activities, because
        // the blocked screen has already finished.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(WebViewActivity.class).setup().get().isFinishing());

        UserAgreement.agree();
        assertFalse(Robolectric.buildActivity(AcupunctureCredibilityb1Activity.class).setup().get().isFinishing());
    }
}
