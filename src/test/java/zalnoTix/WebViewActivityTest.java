/*
 * Robolectric tests launch WebViewActivity from an Intent that carries the page URL and an
 * optional title, and setup() runs it through creation and display before each check. Two tests
 * build the activity, then call the Alipay and goods APIs from the IAPPluginConfig singleton
 * without touching the activity object again, so they depend on state shared across the whole
 * process. The page's confirm and certificate dialogs are found through
 * ShadowAlertDialog.getLatestDialog and answered with press, which also runs the main looper so
 * each answer reaches the client.
 */
package zalnoTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.chaos.plugin.iap.config.IAPPluginConfig;
import com.chaos.plugin.iap.model.IAPResult;
import com.chaos.plugin.iap.model.IAPResultStatus;
import server.vip.VipServer;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Clicks the button, then drains the main looper. AlertDialog passes a button click to its
     * listener through a handler message, so without the idle the listener would not have run when
     * the caller asserts.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPageOpensUnderItsTitleAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("extra_title", "User agreement")
                .putExtra("extra_url", "https://policy.example/policy/sample_app/privacy.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        // A title extra was given, so the title bar is expected to be visible and to show exactly
        // that text.
        assertEquals(View.VISIBLE, activity.titleBar.getVisibility());
        assertEquals("User agreement", ((TextView) activity.titleView).getText().toString());
        WebView webView = activity.webView;
        // The shadow records the last URL passed to loadUrl, which shows that the URL extra is
        // what the page loads.
        assertEquals("https://policy.example/policy/sample_app/privacy.html", shadowOf(webView).getLastLoadedUrl());

        activity.onBackClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePagesAlipayChannelPaysThroughAlipayWhichAnswersUnpaidHere() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("extra_url", "https://vip.example/goods");
        Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        List<IAPResult> results = new ArrayList<>();
        // Each result the pay callback delivers is added to the list.
        IAPPluginConfig.getInstance().getAlipayApi().pay("app_id=1&sign_type=RSA2&biz_content={}", results::add);
        // The loop polls for at most 100 rounds of 10 ms, about one second. Each round idles the
        // main looper so that any callback posted there can run, and the loop stops at the first
        // result.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // If no result arrived in time, results.get(0) throws and the test fails there, not at the
        // status check.
        assertEquals(IAPResultStatus.FAIL, results.get(0).getStatus());
        assertTrue(results.get(0).toJsonString().contains("\"message\":\"4000\""));
    }

    @Test
    public void thePagesGoodsListComesFromTheVipService() throws Exception {
        // The VIP service is started before the activity is built and before the goods request is
        // made.
        VipServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("extra_url", "https://vip.example/goods");
        Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        List<IAPResult> results = new ArrayList<>();
        // The request runs on its own thread, and join waits for that thread to end. No looper is
        // idled here, so the result must be added before the thread finishes for results.get(0) to
        // succeed.
        Thread asking = new Thread(() -> IAPPluginConfig.getInstance().getGoodsApi().godsList(null, results::add));
        asking.start();
        asking.join();

        assertEquals(IAPResultStatus.SUCCESS, results.get(0).getStatus());
        String list = results.get(0).toJsonString();
        assertTrue(list.contains("\"goodsName\":\"Monthly\"") && list.contains("\"goodsName\":\"Yearly\""));
    }

    @Test
    public void aPagesQuestionWaitsForTheUserAndAnUntrustedCertificateIsOnlyAcceptedOnTheirYes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("extra_url", "https://shop.example/goods");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.webView;

        List<Boolean> answers = new ArrayList<>();
        JsResult question = new JsResult(result -> answers.add(result.getResult()));
        // Returning true tells the WebView that the client answers the JsResult itself, through
        // the dialog the client opens.
        assertTrue(shadowOf(webView).getWebChromeClient().onJsConfirm(webView, "https://shop.example/goods", "Leave this page?", question));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Leave this page?", shadowOf(dialog).getMessage().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The positive button confirms the JsResult, and its receiver records getResult() as true.
        assertEquals(List.of(true), answers);

        List<String> certificate = new ArrayList<>();
        // The handler records each decision so the test can check both the order and the number of
        // decisions.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                certificate.add("proceed");
            }

            @Override
            public void cancel() {
                certificate.add("cancel");
            }
        };
        SslError error = new SslError(SslError.SSL_UNTRUSTED,
                new SslCertificate("shop.example", "Unknown CA", "20260101000000Z", "20300101000000Z"),
                "https://shop.example/goods");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onReceivedSslError(webView, handler, error);
        // The negative button must cancel the certificate error rather than let the load proceed.
        press((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("cancel"), certificate);
        // A second identical error opens a new dialog, which shows that a refusal is not
        // remembered.
        client.onReceivedSslError(webView, handler, error);
        press((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("cancel", "proceed"), certificate);
        // Accepted once for this address and certificate, it is not asked again.
        AlertDialog asked = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A third identical error after acceptance calls proceed at once, and no newer dialog
        // appears, as assertSame checks.
        client.onReceivedSslError(webView, handler, error);
        assertEquals(List.of("cancel", "proceed", "proceed"), certificate);
        assertSame(asked, ShadowAlertDialog.getLatestDialog());
    }
}
