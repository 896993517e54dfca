/*
 * Writes plain text where an offer's download file goes and checks that the package helpers report
 * version code -1 and no signature for it. It also checks that preparing a new download deletes
 * that file. Before touching any files, the test delivers an attributed install, agrees to the
 * terms, and waits until the plugin manager has a host.
 */
package app.image2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ai.app.UserAgreement;

import app.core.ui.AdRepository;
import app.plugin.info.PluginInfo;
import app.prompt.PluginManager;

@RunWith(RobolectricTestRunner.class)
public class ApkFileUtilsTest {
    @Test
    public void aFileThatIsNoPackageHasNoVersionNorSignatureAndMakesWayForTheNextDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The update SDK starts on an attributed install, after the agreement.
        AdRepository.deliver(app, AdRepository.AdData.ATTRIBUTED);
        UserAgreement.agree();
        UserAgreement.waitFor(() -> PluginManager.getInstance().getHost() != null);
        PluginInfo offer = new PluginInfo("com.example.offer");
        // The path depends on the offer, so the same offer finds this file again in
        // tryPrepareDownload below.
        File old = ApkFileUtils.getDownloadFile(app, offer);
        Files.write(old.toPath(), "not a package".getBytes());

        assertEquals(-1, ApkFileUtils.getArchiveVersionCode(app, old.getPath()));
        assertNull(ApkFileUtils.getApkSignature(app, old.getPath()));
        // No download of it is running, so the old file goes and the update waits to download.
        assertTrue(ApkFileUtils.tryPrepareDownload(app, offer));
        assertFalse(old.exists());
    }
}
