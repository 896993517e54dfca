/*
 * Robolectric tests for activation. The first test expects a single failure broadcast after
 * UserAgreement.agree triggers the activation post. The second expects ActivatorCheck.check to
 * stay false as a status and then a response are written to preferences. The third expects
 * BlacklistFilter to reject listed signatures and listed internal names.
 */
package app.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ai.app.UserAgreement;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    @Test
    public void afterTheAgreementTheActivationIsPostedAndItsFailureBroadcast() throws Exception {
        List<Boolean> outcomes = new CopyOnWriteArrayList<>();
        // The listener records only the ok flag; the list is copy-on-write because outcomes may be
        // added from a thread other than the test's.
        ActivationBroadcaster.getInstance().listeners.add((ok, response) -> outcomes.add(ok));
        UserAgreement.agree();
        // Blocks until the first outcome arrives, so the assertion does not run before the post
        // has failed.
        UserAgreement.waitFor(() -> !outcomes.isEmpty());
        // No activation server answers on this machine.
        assertEquals(Arrays.asList(false), outcomes);
    }

    @Test
    public void theCheckPassesNoStoredActivationAndNeverCompletesOnARefusal() {
        Application app = RuntimeEnvironment.getApplication();
        // A new ActivatorCheck is built after each write, so each check starts from the
        // preferences as they are at that moment.
        ActivatorCheck check = new ActivatorCheck(new ActivatorOptions(app));
        assertFalse(check.check());
        // commit writes synchronously, so the value is stored before the next check is built.
        app.getSharedPreferences("activation", 0).edit().putInt("status", 1).commit();
        check = new ActivatorCheck(new ActivatorOptions(app));
        assertFalse(check.check());
        app.getSharedPreferences("activation", 0).edit().putString("response", "{\"id\":\"a1\"}").commit();
        check = new ActivatorCheck(new ActivatorOptions(app));
        // Even with status 1 and a stored response holding an id, check returns false and
        // completed stays false.
        assertFalse(check.check());
        assertFalse(check.completed);
    }

    @Test
    public void theBlacklistRejectsListedSignaturesAndInternals() {
        // Signatures are matched exactly against the set, and the second argument is an empty map.
        BlacklistFilter filter = new BlacklistFilter(new HashSet<>(Arrays.asList("bad")), new HashMap<>());
        assertFalse(filter.accept("bad"));
        assertTrue(filter.accept("good"));
        // acceptInternal rejects a name found in the given set and accepts the same name when the
        // set is empty.
        assertFalse(filter.acceptInternal(new HashSet<>(Arrays.asList("inner")), "inner"));
        assertTrue(filter.acceptInternal(new HashSet<>(), "inner"));
    }
}
