/*
 * Checks that ad networks start only after the user agreement. An attributed install is delivered
 * first with no start logged. After agree() and an idle main looper, the "ComponentLoader" log
 * shows four outcomes, one per network, and both ProbeInstaller flags are set.
 */
package app.core.base.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.ads.pangle.init.ProbeInstaller;
import app.core.ui.AdRepository;
import com.ai.app.UserAgreement;

@RunWith(RobolectricTestRunner.class)
public class AdStartupTest {
    @Test
    public void anAttributedInstallStartsEachAdNetworkOnceAfterTheAgreement() throws Exception {
        // The attribution is delivered before the agreement, and the check below shows that
        // nothing has started yet.
        AdRepository.deliver(RuntimeEnvironment.getApplication(), AdRepository.AdData.ATTRIBUTED);
        assertEquals(0, starts().size());

        UserAgreement.agree();
        // The starts run on the main looper, so it is idled before the log is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Each network is started once however many of its entries load; Baidu's app id is blank,
        // so its start fails as the initializer checks.
        List<String> starts = starts();
        // Four messages mean each network logged exactly one outcome: three starts and one
        // failure.
        assertEquals(4, starts.size());
        assertTrue(starts.contains("PangleInitializer started"));
        assertTrue(starts.contains("GdtSdkInitializer started"));
        assertTrue(starts.contains("KsSdkInitializer started"));
        assertTrue(starts.contains("BaiduInitializer failed to start"));
        assertTrue(ProbeInstaller.initialized.get());
        assertTrue(ProbeInstaller.configLoaded.get());
    }

    /**
     * Collects the text of every message logged under the tag "ComponentLoader" so far.
     */
    private static List<String> starts() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ComponentLoader")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
