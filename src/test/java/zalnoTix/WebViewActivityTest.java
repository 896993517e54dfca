package zalnoTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.chaos.plugin.iap.config.IAPPluginConfig;
import com.chaos.plugin.iap.model.IAPResult;
import com.chaos.plugin.iap.model.IAPResultStatus;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Test
    public void aPageOpensUnderItsTitleAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("extra_title", "User agreement")
                .putExtra("extra_url", "https://policy.example/policy/sample_app/privacy.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.titleBar.getVisibility());
        assertEquals("User agreement", ((TextView) activity.titleView).getText().toString());
        WebView webView = activity.webView;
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
        IAPPluginConfig.getInstance().getAlipayApi().pay("app_id=1&sign_type=RSA2&biz_content={}", results::add);
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(IAPResultStatus.FAIL, results.get(0).getStatus());
        assertTrue(results.get(0).toJsonString().contains("\"message\":\"4000\""));
    }
}
