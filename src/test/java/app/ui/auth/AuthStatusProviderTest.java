/*
 * Once the user agreement is accepted, the extras the provider adds must contain a VIPUser_b key,
 * and both it and auth_check_status_b must read back false.
 */
package app.ui.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ai.app.UserAgreement;

@RunWith(RobolectricTestRunner.class)
public class AuthStatusProviderTest {
    @Test
    public void eachEventSaysWhetherTheUserIsVipAndTheAppIsInDebug() throws Exception {
        UserAgreement.agree();
        Bundle extras = new Bundle();
        AuthStatusProvider.INSTANCE.addExtras(extras);
        // Unpaid, in a release build.
        assertTrue(extras.containsKey("VIPUser_b"));
        // A default of true makes each check fail when the key is absent, not only when it holds
        // true.
        assertFalse(extras.getBoolean("VIPUser_b", true));
        assertFalse(extras.getBoolean("auth_check_status_b", true));
    }
}
