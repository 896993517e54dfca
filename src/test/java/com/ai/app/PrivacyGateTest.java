package com.ai.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import com.valdeno.wallpaperaccts.abreastSymmetryu20.AcupunctureCredibilityb1Activity;
import com.valdeno.wallpaperaccts.abreastSymmetryu20.LeverMelodiousa0Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyGateTest {
    static class Gated extends TinkerBaseApplication {
        boolean agreed;
        int splashes;
        int created;

        Gated(Application application) { super(application, 0, false, 0L, 0L, null); }
        @Override public boolean isPrivacyAgreementAgreed() { return agreed; }
        @SuppressWarnings("unchecked")
        @Override public Class<? extends Activity>[] activitiesAllowedStartBeforePrivacyAgreementAgreed() {
            return new Class[] {LeverMelodiousa0Activity.class};
        }
        @Override public void startSplashActivity() { splashes++; }
        @Override public void onCreate(Application application, boolean isMainProcess, boolean isPrivacyAgreed) { created++; }
    }

    @Test
    public void beforeTheAgreementOnlyAllowedScreensStart() {
        Gated app = new Gated(RuntimeEnvironment.getApplication());
        app.onCreate();
        assertEquals(1, app.created);

        assertTrue(Robolectric.buildActivity(AcupunctureCredibilityb1Activity.class).setup().get().isFinishing());
        assertEquals(1, app.splashes);
        assertFalse(Robolectric.buildActivity(LeverMelodiousa0Activity.class).setup().get().isFinishing());

        app.agreed = true;
        assertFalse(Robolectric.buildActivity(AcupunctureCredibilityb1Activity.class).setup().get().isFinishing());
        assertEquals(1, app.splashes);
    }
}
