/*
 * Tests the creation flow. Words and a bitmap go through CreatingActivity.Launcher to
 * CreatingActivity, which asks the service for a result. On success it opens WorkPreviewActivity
 * with a "works" list; on refusal it shows a toast and finishes. The helper create() does the
 * launch and waits for the screen to finish. The tests then read the viewer intent left in its
 * started queue. Separate tests cover the words tab of CreateActivity and the viewer's delete
 * button.
 */
package zalnoTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import com.ai.app.TestScreens;
import com.ai.app.UserAgreement;

import app.ai.base.status.WorkStatus;
import app.ai.model.AiHistoryRecord;
import app.ai.model.AiParams;
import app.aiconfig.CreateTipsConfig;
import app.ui.discover.HtmlImageGetter;

@RunWith(RobolectricTestRunner.class)
public class CreatingActivityTest {
    private CreatingActivity create(String words) throws Exception {
        UserAgreement.agree();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The bitmap is set on Launcher before startActivity so that the launch carries it; here
        // it is 40 by 60 pixels.
        CreatingActivity.Launcher.setBitmap(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888));
        CreatingActivity.Launcher.startActivity(host, 0, new AiParams(new JSONObject()), null, null, words,
                null, null, null, null);
        // Launcher starts from the host activity, so the intent is taken from the host's queue and
        // used to build CreatingActivity.
        Intent intent = shadowOf(host).getNextStartedActivity();
        CreatingActivity creating = Robolectric.buildActivity(CreatingActivity.class, intent).setup().get();
        // Six seconds of main-looper time let the screen's delayed steps run before the wait on
        // isFinishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The service is polled off the main thread, so its answer comes in its own time.
        UserAgreement.waitFor(creating::isFinishing);
        return creating;
    }

    @Test
    public void theWordsTabShowsAUserWhoDoesNotPayTheVipPageInstead() throws Exception {
        CreateActivity screen = TestScreens.openCreateTab("voice").get();
        HtmlImageGetter words = (HtmlImageGetter) screen.discoverFragment.currentPage;

        words.wordsView.setText("a quiet lake");
        words.createButton.performClick();

        // Instead of creating anything, the tap starts HostActivity for a result with request code
        // 1001.
        ShadowActivity.IntentForResult vip = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(HostActivity.class.getName(), vip.intent.getComponent().getClassName());
        assertEquals(1001, vip.requestCode);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wordsBecomeAPictureThatOpensInTheWorksViewer() throws Exception {
        CreatingActivity creating = create("a quiet lake");

        Intent viewer = shadowOf(creating).getNextStartedActivity();
        assertEquals(WorkPreviewActivity.class.getName(), viewer.getComponent().getClassName());
        List<AiHistoryRecord> works = (List<AiHistoryRecord>) viewer.getSerializableExtra("works");
        assertEquals(WorkStatus.success, works.get(0).getStatus());
        assertEquals("a quiet lake", works.get(0).getKeyWord().getKeyword());
        // The saved picture is expected in the ai_works folder under the files directory, named
        // after the work id with a .png ending.
        File made = new File(new File(creating.getFilesDir(), "ai_works"), works.get(0).getWorkId() + ".png");
        assertTrue(creating.isFinishing());
        // The viewer shows that picture.
        WorkPreviewActivity preview = Robolectric.buildActivity(WorkPreviewActivity.class, viewer).setup().get();
        ImageView shown = preview.findViewById(R.id.iv_work);
        UserAgreement.waitFor(() -> shown.getDrawable() instanceof BitmapDrawable);
        // The pixel at (1, 1) of the file on disk must equal that of the shown bitmap, so the
        // viewer loaded that same picture.
        assertEquals(BitmapFactory.decodeFile(made.getPath()).getPixel(1, 1), ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(1, 1));
        // The tips of the app's creation settings, all three, turn while it waits.
        assertEquals(3, CreateTipsConfig.getInstance().getCreatingTips().size());
        // Robolectric's switcher does not alternate its children, so the tip shown is read from either one.
        AnimatedTextSwitcher tips = creating.findViewById(R.id.creating_tip);
        // The flag ORs the result for every child, so one child showing a configured tip is
        // enough.
        boolean tipShown = false;
        for (int i = 0; i < tips.getChildCount(); i++) {
            tipShown |= CreateTipsConfig.getInstance().getCreatingTips().contains(((TextView) tips.getChildAt(i)).getText().toString());
        }
        assertTrue(tipShown);
    }

    @Test
    public void theWorksViewerDeletesNothingWhileNobodyIsSignedIn() throws Exception {
        CreatingActivity creating = create("a quiet lake");
        Intent viewer = shadowOf(creating).getNextStartedActivity();
        List<AiHistoryRecord> works = (List<AiHistoryRecord>) viewer.getSerializableExtra("works");
        File picture = new File(new File(creating.getFilesDir(), "ai_works"), works.get(0).getWorkId() + ".png");

        WorkPreviewActivity preview = Robolectric.buildActivity(WorkPreviewActivity.class, viewer).setup().get();
        preview.findViewById(R.id.btn_delete).performClick();
        // The real sleep and then one second of looper time give any background delete time to
        // finish before the checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // With nobody signed in, the file is still there and the viewer stays open.
        assertTrue(picture.exists());
        assertFalse(preview.isFinishing());
    }

    @Test
    public void aRequestTheServiceRefusesSaysWhyAndCloses() throws Exception {
        // Empty words are refused by the service, and the create_error_407 string is shown as a
        // toast before the screen closes.
        CreatingActivity creating = create("");

        assertEquals(creating.getString(R.string.create_error_407), ShadowToast.getTextOfLatestToast());
        assertTrue(creating.isFinishing());
    }
}
