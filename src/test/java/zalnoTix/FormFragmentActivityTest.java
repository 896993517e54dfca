/*
 * Opens the settings screen while signed out through FormFragmentActivity.Companion.startActivity
 * and checks its rows and taps, then runs the account withdrawal flow. tap() resets the click
 * guard, clicks and idles the main looper, so each tap's started activity or dialog can be read
 * straight after it. The withdrawal part builds WithdrawAccountActivity directly and confirms
 * through its dialog.
 */
package zalnoTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util3.ClickGuardReset;
import com.ai.app.UserAgreement;
import com.valdeno.wallpaperaccts.R;
import org.n.account.core.ui.BaseLoginActivity;

@RunWith(RobolectricTestRunner.class)
public class FormFragmentActivityTest {
    private static void tap(Activity activity, int id) throws Exception {
        ClickGuardReset.forget();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedOutTheSettingsOfferSignInAndTheirPagesAndAccountDeletionKeepsTheAccountWhenTheServiceSaysNo() throws Exception {
        UserAgreement.agree();
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        FormFragmentActivity.Companion.startActivity(mine, "Mine");
        FormFragmentActivity settings = Robolectric.buildActivity(FormFragmentActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        // Idling lets posted work fill in the screen before any row is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Settings", ((TextView) settings.findViewById(R.id.varTv)).getText().toString());
        assertEquals("Sign in", ((TextView) settings.findViewById(R.id.tv_login_out)).getText().toString());
        // Signed out, the withdraw row is hidden and the button offers sign-in.
        assertEquals(View.GONE, settings.findViewById(R.id.preference_withdraw_account).getVisibility());
        // The update service runs only on an attributed install, so there is no update row.
        assertEquals(View.GONE, settings.findViewById(R.id.preference_update).getVisibility());

        tap(settings, R.id.tv_login_out);
        assertEquals(BaseLoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        tap(settings, R.id.preference_about_us);
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        tap(settings, R.id.preference_contact);
        // Contact opens a bottom dialog, not an activity, found in the support fragment manager by
        // its tag.
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("CallServiceBottomDialog"));

        WithdrawAccountActivity withdraw = Robolectric.buildActivity(WithdrawAccountActivity.class).setup().get();
        tap(withdraw, R.id.tvConfirmWithdrawAccount);
        // The confirm tap shows withdraw.dialog. Its tvLogout button sends the request, and the
        // idle lets the answer reach the main thread.
        withdraw.dialog.requireView().findViewById(R.id.tvLogout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected failure toast is shown and the activity stays open, so the account is kept.
        assertEquals("账号注销失败", ShadowToast.getTextOfLatestToast());
        assertFalse(withdraw.isFinishing());
    }
}
