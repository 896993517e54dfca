/*
 * Exercises the settings screen's update row and the notice frequency limiter under Robolectric.
 * The first test opens the form activity from the intent a plain activity started and checks that
 * the version label sits flush right. It then taps the row three times: the first check posts one
 * notification that opens the app's market page, a same-day repeat posts none, and after the
 * installed version code is raised to 103 a check shows the no-update toast. The second test
 * drives FrequencyLimiter directly through its last-shown timestamp in remote prefs and its show
 * count.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.core.ui.AdRepository;
import app.plugin.info.PluginInfo;
import app.prefs.remote.RemotePrefs;
import app.ratelimit.FrequencyLimiter;
import app.util3.ClickGuardReset;
import com.ai.app.UserAgreement;
import com.valdeno.wallpaperaccts.R;
import zalnoTix.FormFragmentActivity;
import zalnoTix.SettingItemView;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * Taps the update row as a fresh tap. The click guard's last-click time is cleared first so
     * that a tap soon after the previous one is not dropped. The main looper is then drained so
     * posted work has finished before the caller asserts.
     */
    private static void checkForUpdate(Activity settings) throws Exception {
        ClickGuardReset.forget();
        settings.findViewById(R.id.preference_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewerOfferIsNoticedOnceADayAndAnOfferNoNewerSaysSo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Attribution data and the agreement are set before any screen is built.
        AdRepository.deliver(app, AdRepository.AdData.ATTRIBUTED);
        UserAgreement.agree();
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        FormFragmentActivity.Companion.startActivity(mine, "Mine");
        // The settings screen is built from the intent that startActivity recorded, so it receives
        // the same extras a real launch would.
        FormFragmentActivity settings = Robolectric.buildActivity(FormFragmentActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The row shows the version at its right end, clear of its title.
        SettingItemView update = settings.findViewById(R.id.preference_update);
        assertEquals(View.VISIBLE, update.getVisibility());
        assertEquals("V1.0.2.102.1005", update.rightDescView.getText().toString());
        // The right edge equals the row's width and the left edge is at or past the title's right
        // edge. The label is therefore flush right and does not overlap the title.
        assertEquals(update.getWidth(), update.rightDescView.getRight());
        assertTrue(update.rightDescView.getLeft() >= update.titleView.getRight());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // The update server's stand-in offers version 103.
        checkForUpdate(settings);
        assertEquals(1, shadowOf(notifications).size());
        Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        // The notice's pending intent wraps a view intent for the app's own market page.
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(notice.contentIntent).getSavedIntent().getDataString());

        // Asked again the same day, the offer is not noticed again.
        notifications.cancelAll();
        // Notifications were cancelled just before this call, so a count of zero means no new
        // notice was posted, not that the old one was left.
        checkForUpdate(settings);
        assertEquals(0, shadowOf(notifications).size());

        // Raises the installed version code to match the offered version, so the offer is no
        // longer newer than what is installed.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(103);
        checkForUpdate(settings);
        // The no-update result is reported by toast alone; the notification count stays at zero.
        assertEquals(app.getString(R.string.app_update_manual_check_no_update_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void aNoticeComesBackOnlyADayLaterOrAfterTheClockWentBackAndNeverAfterThreeShows() {
        Application app = RuntimeEnvironment.getApplication();
        PluginInfo offer = new PluginInfo(app.getPackageName());
        offer.pluginId = "7";
        // A new offer with id 7 and no stored record may show.
        assertTrue(FrequencyLimiter.canShow(app, offer));

        // Recording a show at the current time blocks the offer right away.
        FrequencyLimiter.recordLastShown(app, offer);
        assertFalse(FrequencyLimiter.canShow(app, offer));
        String lastShown = FrequencyLimiter.KeyBuilder.buildLastShownKey(offer);
        // Backdating the last-shown time by 25 hours puts it past a day, so the offer may show
        // again.
        RemotePrefs.putLong(app, "nox", lastShown, System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25));
        assertTrue(FrequencyLimiter.canShow(app, offer));
        // A last-shown time one hour in the future, as after the device clock went back, also lets
        // the offer show instead of blocking it.
        RemotePrefs.putLong(app, "nox", lastShown, System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1));
        assertTrue(FrequencyLimiter.canShow(app, offer));

        // A privileged offer keeps its own record.
        offer.privileged = true;
        // The privileged flag is switched back afterwards so that the show-count cap below applies
        // to the normal record.
        assertTrue(FrequencyLimiter.canShow(app, offer));
        offer.privileged = false;

        // After three recorded shows canShow turns false, even though the last-shown time on its
        // own would still allow the offer.
        for (int i = 0; i < 3; i++) {
            FrequencyLimiter.incrementShowCount(app, offer);
        }
        assertFalse(FrequencyLimiter.canShow(app, offer));
    }
}
