/*
 * Starts the sign-in chooser through LoginLauncher and checks that the WeChat option leaves it
 * open. It then opens PhoneLoginActivity from the phone option and checks the number field's
 * grouping and validation and the code length check. Toasts are the only error output read.
 */
package zalnoTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.user.model.ViewIds;
import com.ai.app.UserAgreement;
import com.valdeno.wallpaperaccts.R;
import org.n.account.core.ui.BaseLoginActivity;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {
    @Test
    public void theChooserOpensPhoneSignInWhichChecksTheNumberAndTheCode() throws Exception {
        UserAgreement.agree();
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        // Started from a plain host activity; the chooser is built from the intent that host
        // queued.
        LoginLauncher.INSTANCE.startActivity(settings, "Settings", null);
        BaseLoginActivity chooser = Robolectric.buildActivity(BaseLoginActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // WeChat's sign-in asks WeChat, which is not on this device: the chooser stays.
        chooser.findViewById(R.id.login_by_wechat).performClick();
        assertFalse(chooser.isFinishing());
        chooser.findViewById(R.id.login_by_phone).performClick();
        Intent phoneIntent = shadowOf(chooser).getNextStartedActivity();
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class, phoneIntent).setup().get();
        EditText phone = login.findViewById(ViewIds.input_phone);

        // A number is grouped as it is typed; too short or not starting with 1 is refused.
        phone.setText("1381234567");
        // Ten digits are grouped 3-4-3, and get_code refuses them with the num_error text.
        assertEquals("138 1234 567", phone.getText().toString());
        login.findViewById(ViewIds.get_code).performClick();
        assertEquals(login.getString(R.string.num_error), ShadowToast.getTextOfLatestToast());
        // Eleven digits that start with 2 are refused with the same text.
        phone.setText("23812345678");
        login.findViewById(ViewIds.get_code).performClick();
        assertEquals(login.getString(R.string.num_error), ShadowToast.getTextOfLatestToast());

        phone.setText("13812345678");
        assertEquals("138 1234 5678", phone.getText().toString());
        // The toast record is cleared so that a null latest toast after this click shows that a
        // valid number raised no error.
        ShadowToast.reset();
        login.findViewById(ViewIds.get_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // A code shorter than six digits is refused before it is sent.
        login.verifyCode("123");
        assertEquals(login.getString(R.string.error_code), ShadowToast.getTextOfLatestToast());
    }
}
