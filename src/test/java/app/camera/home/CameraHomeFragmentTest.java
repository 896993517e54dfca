/*
 * Adds CameraHomeFragment to a plain FragmentActivity and clicks each tool button in its list.
 * Each click must start SelectPhotoActivity with the edit_type extra that matches that button,
 * from 0 to 4.
 */
package app.camera.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import camera.SelectPhotoActivity;
import com.ai.app.UserAgreement;

@RunWith(RobolectricTestRunner.class)
public class CameraHomeFragmentTest {
    @Test
    public void eachToolButtonOpensThePhotoPickerForItsEdit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserAgreement.agree();
        // The read-storage permission is granted up front, so the clicks run with it already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CameraHomeFragment.Companion.create()).commitNow();
        // commitNow attaches the fragment synchronously. Idling the main looper then runs the work
        // it has posted, so the list and its buttons exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(ResourceIds.rlv);

        // Each pair holds a button's view id and the edit_type value that its click must send.
        int[][] buttons = {{ResourceIds.lujing, 0}, {ResourceIds.tiezhi, 1}, {ResourceIds.jietu, 2},
                {ResourceIds.tuya, 3}, {ResourceIds.duibi, 4}};
        for (int[] button : buttons) {
            list.findViewById(button[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent from its own click.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(SelectPhotoActivity.class.getName(), started.getComponent().getClassName());
            // The default of -1 makes a missing extra fail the check instead of matching 0.
            assertEquals(button[1], started.getIntExtra("edit_type", -1));
        }
    }
}
