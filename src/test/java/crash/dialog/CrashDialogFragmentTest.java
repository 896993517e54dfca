/*
 * Lets an uncaught exception end a background thread and checks the crash flow. The report screen
 * is started with a crash id, its dialog asks about the upload with that id, and after the
 * positive button the message turns into the upload error.
 */
package crash.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.ai.app.UserAgreement;
import com.valdeno.wallpaperaccts.R;
import org.crashrecovery.service.CrashReportActivity;

@RunWith(RobolectricTestRunner.class)
public class CrashDialogFragmentTest {
    private static String latestMessage() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void aCrashReportIsSentOnlyOnTheUsersYesAndTheOutcomeIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserAgreement.agree();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        // join waits until the thread has died, so the uncaught-exception handling has run before
        // the started-activity queue is read.
        crashing.join();

        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashReportActivity.class.getName(), screen.getComponent().getClassName());
        String crashId = screen.getStringExtra(CrashReportActivity.EXTRA_CRASH_ID);
        Robolectric.buildActivity(CrashReportActivity.class, screen).setup();
        // Idling the main looper lets the report screen show its dialog before its message is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.cr_upload_description, crashId), latestMessage());

        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // No report server answers here, so the upload fails and says so.
        String failed = app.getString(R.string.cr_upload_error, crashId);
        // waitFor polls and idles the main looper, because the failed upload's message arrives
        // only later.
        UserAgreement.waitFor(() -> failed.equals(latestMessage()));
    }
}
