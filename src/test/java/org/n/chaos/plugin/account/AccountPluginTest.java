/*
 * Drives the account web bridge, the share launcher and the H5 route under Robolectric, with each
 * test calling UserAgreement.agree() first. The first test builds a WebViewActivity on a page
 * address and calls its JavaScript interface directly through exec with a service, an action, an
 * argument string and a last argument. The other two tests start work from the application context
 * and read what it queued: the started intents, the latest toast and a callback's record.
 */
package org.n.chaos.plugin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.ai.app.UserAgreement;
import app.jsbridge.web.WebEngine;
import app.net.api.deeplink.AppContext;
import lib.account.bridge.api.share.ShareAction;
import lib.account.share.ShareLauncher;
import zalnoTix.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class AccountPluginTest {
    @Test
    public void thePagesAccountPluginAnswersItsVersionAndNothingForAnActionItDoesNotMatch() throws Exception {
        UserAgreement.agree();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("extra_url", "https://pages.example/account");
        // setup() takes the activity through create, start and resume, so its webView exists and
        // has the bridge added before the interface is looked up by WebEngine.INTERFACE_NAME.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebEngine engine = (WebEngine) shadowOf(page.webView).getJavascriptInterface(WebEngine.INTERFACE_NAME);

        // Registered: its (hidden, blank) version; a service nobody registered gives nothing.
        assertEquals("", engine.exec("Account", "getPluginVersion", "", "1"));
        // An unknown service gives a null result rather than an exception; each call passes a
        // different last argument ("1", "2", "3").
        assertNull(engine.exec("Nobody", "getPluginVersion", "", "2"));
        // The actions are matched by their hidden names, blank here, so none matches.
        assertNull(engine.exec("Account", "login", "{}", "3"));
    }

    @Test
    public void aShareGoesToTheChooserOrSaysTheAppIsMissing() throws Exception {
        UserAgreement.agree();
        Application app = RuntimeEnvironment.getApplication();
        // An empty JSON object is enough for ShareAction to start the system chooser around an
        // ACTION_SEND intent, read back from the application's started-activity queue.
        new ShareAction(app).handle(new JSONObject());
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // The page's fields are read under hidden keys, all blank: a value there names the app.
        List<String> completed = new ArrayList<>();
        // Naming a package that is not installed shows a toast, still calls the callback with that
        // type and starts nothing, as the next three assertions check.
        ShareLauncher.launch(ShareLauncher.newParams(app).setShareType("com.absent.app")
                .setCallback((context, type) -> completed.add(type)));
        assertEquals("The app to share with is not installed", ShadowToast.getTextOfLatestToast());
        assertEquals("com.absent.app", completed.get(0));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theH5RouteOpensTheAddressInTheBrowserAndABlankOneNothing() throws Exception {
        UserAgreement.agree();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.companion.openH5(app, "Help", "https://pages.example/help");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://pages.example/help", opened.getStringExtra("extra_url"));
        assertEquals("Help", opened.getStringExtra("extra_title"));

        // A single space counts as blank and starts nothing; the queue was drained by the first
        // read, so a null read here means this call added nothing.
        AppContext.companion.openH5(app, "Help", " ");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
