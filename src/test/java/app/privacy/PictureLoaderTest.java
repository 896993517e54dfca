/*
 * Checks that the PictureLoader obtained after the user agreement is accepted is the
 * AgreementActionImpl singleton. It also checks which activities that loader starts and which
 * version it reports.
 */
package app.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.privacy.agreement.impl.AgreementActionImpl;
import app.wallpaper.picture.PictureLoader;
import com.ai.app.UserAgreement;
import zalnoTix.AboutActivity;
import zalnoTix.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class PictureLoaderTest {
    @Test
    public void theRegisteredLoaderOpensTheAppPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The agreement is accepted before the instance is fetched. The loader is then expected to
        // be exactly AgreementActionImpl.INSTANCE.
        UserAgreement.agree();
        PictureLoader loader = PictureLoader.Companion.getInstance();
        assertSame(AgreementActionImpl.INSTANCE, loader);

        // openAbout is handed the application, so the started intent is read from the
        // application's shadow.
        loader.openAbout(app);
        Intent about = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // openThirdParty needs a real Activity, so one is built and set up. The started intent is
        // then taken from that activity's shadow rather than the application's.
        android.app.Activity settings = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        loader.openThirdParty(settings);
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The version string is compared as a fixed literal.
        assertEquals("1.0.2.102", loader.getVersion(app));
    }
}
