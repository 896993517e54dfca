package zalnoTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
