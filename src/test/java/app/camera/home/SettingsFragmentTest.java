/*
 * Saves two works through PagingRepository, one whose file exists and one whose file does not,
 * then opens MyPageActivity. The list must show only the existing work, and it must still show it
 * once after the screen is paused and resumed. The test also checks the pull view, the version
 * text and the about link.
 */
package app.camera.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.storage.entity.WorkItem;
import app.util3.ClickGuardReset;
import com.ai.app.UserAgreement;
import repository.PagingRepository;
import zalnoTix.AboutActivity;
import zalnoTix.MyPageActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    @Test
    public void savedWorksWhoseFilesExistAreListedAndTheLinksOpenTheirPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserAgreement.agree();
        // ClickGuardReset.forget() is called before this test's click on the about row.
        ClickGuardReset.forget();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File kept = File.createTempFile("work", ".jpg");
        // Both inserts run on a separate thread, and join() waits for them. One path points to a
        // real temp file, and the other names a file that was never created.
        Thread save = new Thread(() -> {
            WorkItem work = new WorkItem();
            work.setPath(Uri.fromFile(kept).toString());
            new PagingRepository().insert(app, work);
            WorkItem gone = new WorkItem();
            gone.setPath(Uri.fromFile(new File(kept.getParent(), "deleted.jpg")).toString());
            new PagingRepository().insert(app, gone);
        });
        save.start();
        save.join();

        // "My page" hosts the mine tab.
        ActivityController<MyPageActivity> screen = Robolectric.buildActivity(MyPageActivity.class).setup();
        MyPageActivity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(ResourceIds.rv);
        // The list's adapter is set asynchronously, so the loop idles and sleeps for up to 100
        // passes of 20 ms until an adapter appears.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Only the work whose file exists is counted, which gives 1 of the 2 inserted works.
        assertEquals(1, list.getAdapter().getItemCount());
        // Coming back to the tab lists the works again, each once.
        screen.pause().resume();
        // Twenty passes of idling and sleeping give the reload that runs on resume time to finish.
        // The count must still be 1, with no duplicate.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.ly_pull).getVisibility());
        assertEquals("v1.0.2.102", ((android.widget.TextView) activity.findViewById(ResourceIds.tv_appver)).getText().toString());
        activity.findViewById(ResourceIds.rl_about).performClick();
        // Clicking the about row starts AboutActivity.
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
