/*
 * Checks that the login factory maps type 8 to AccountLogin, 7 to SessionManager and 11 to
 * AdLoadCallback. It also checks that type 5 raises an ApiException that carries 5 as its code.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.sdk.login.error.ApiException;
import app.login.core.LoginProcess;
import app.login.flow.AccountLogin;
import app.login.flow.AdLoadCallback;
import app.login.flow.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class LoginProcessTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachLoginTypeGetsItsFlowAndAnUnknownTypeIsRefused() throws Exception {
        assertTrue(LoginProcess.Factory.create(app, 8) instanceof AccountLogin);
        assertTrue(LoginProcess.Factory.create(app, 7) instanceof SessionManager);
        assertTrue(LoginProcess.Factory.create(app, 11) instanceof AdLoadCallback);
        try {
            // The refused type becomes the exception's code, which the catch block below checks.
            LoginProcess.Factory.create(app, 5);
            fail("type 5 is no login");
        } catch (ApiException e) {
            assertEquals(5, e.code);
        }
    }
}
