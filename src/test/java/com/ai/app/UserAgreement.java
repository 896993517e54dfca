package com.ai.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.util3.ClickGuardReset;
import com.valdeno.wallpaperaccts.R;
import zalnoTix.SplashActivity;

/** The agreement given as the user gives it: the launcher, its splash, "Agree" tapped. */
public final class UserAgreement {
    // The splash's check runs on a background dispatcher and answers on the main thread.
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the app from its launcher, agrees on the splash and forgets the screens it opened. */
    public static void agree() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch).setup();
        Intent splashIntent = shadowOf(app).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        View consent = splash.findViewById(R.id.firstStepLayout);
        waitFor(() -> consent.getVisibility() == View.VISIBLE);
        ClickGuardReset.forget();
        splash.findViewById(R.id.tv_agree2).performClick();
        waitFor(splash::isFinishing);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the start opened are not the test's
        }
        ClickGuardReset.forget();
    }
}
