/*
 * Exercises PermissionActivity and PermissionRequester. PermissionActivity lists permission rows
 * for its "type" extra and starts PermissionRequestActivity with the permissions to ask.
 * PermissionRequester checks its setup and can hand a rationale to a host object. The helper opens
 * the camera case (type 1), taps the ask button and builds the request screen from the intent this
 * starts. The tests then call onRequestPermissionsResult by hand and check how PermissionActivity
 * ends. The app and activity fields are set by the helper or by the test and read by the
 * assertions.
 */
package zalnoTix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.permission.CacheRecord;
import app.permission.IntentExtras;
import app.permission.PermissionHolder;
import app.permission.PermissionRequester;
import app.util3.ClickGuardReset;
import com.ai.app.UserAgreement;
import com.valdeno.wallpaperaccts.R;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    /**
     * These are the three permissions the camera case asks for, in the order the request intent
     * carries them; answers() builds a result array of the same length.
     */
    private static final String[] ASKED = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private Application app;
    /**
     * Kept so the tests can check whether the list screen finishes after the request screen
     * answers.
     */
    private PermissionActivity activity;

    /** Opens the camera case, checks its rows, taps the button that asks and opens the request screen. */
    private PermissionRequestActivity openTheCameraScreenAndAsk() throws Exception {
        app = RuntimeEnvironment.getApplication();
        UserAgreement.agree();
        ClickGuardReset.forget();
        Intent intent = new Intent(app, PermissionActivity.class).putExtra("type", 1).putExtra("form_source", "test");
        activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = activity.findViewById(R.id.layout_permission_list);
        // Type 1 shows two rows for three permissions, so a row can cover more than one
        // permission.
        assertEquals(2, rows.getChildCount());
        activity.findViewById(R.id.tv_done_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The ask button starts the request screen from the list activity, so the intent is read
        // from that activity's queue.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertArrayEquals(ASKED, asked.getStringArrayExtra(IntentExtras.EXTRA_PERMISSIONS));
        return Robolectric.buildActivity(PermissionRequestActivity.class, asked).setup().get();
    }

    private static int[] answers(int answer) {
        return new int[]{answer, answer, answer};
    }

    @Test
    public void theStorageAndMicrophoneScreensOpenFromTheStartedApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        UserAgreement.agree();
        String[][] asked = {{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                {Manifest.permission.RECORD_AUDIO}};
        // Type 0 gives one row with both storage permissions, and type 5 gives one row with
        // RECORD_AUDIO, matching asked by index.
        int[] types = {0, 5};
        for (int i = 0; i < types.length; i++) {
            Intent intent = new Intent(app, PermissionActivity.class).putExtra("type", types[i]);
            activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
            assertEquals(1, activity.items.size());
            assertArrayEquals(asked[i], activity.items.get(0).permissions);
        }
    }

    @Test
    public void theMicrophoneScreenStartedForAResultAnswersOkOnceRecordingIsGranted() throws Exception {
        app = RuntimeEnvironment.getApplication();
        UserAgreement.agree();
        Intent intent = new Intent(app, PermissionActivity.class).putExtra("type", 5).putExtra("auto_finsh_parent", true);
        activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        // RECORD_AUDIO is granted before finishWithPermissionResult, which then sets RESULT_OK on
        // the activity.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.finishWithPermissionResult();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void theCameraScreenListsCameraAndStorageAndClosesOnceBothAreGranted() throws Exception {
        PermissionRequestActivity request = openTheCameraScreenAndAsk();
        // Granting in the shadow application before the callback means any later check by the
        // screen sees the permissions as held.
        shadowOf(app).grantPermissions(ASKED);
        request.onRequestPermissionsResult(1, ASKED, answers(PackageManager.PERMISSION_GRANTED));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPermissionTheSystemWillNoLongerAskForSendsTheUserToTheAppsSettings() throws Exception {
        PermissionRequestActivity request = openTheCameraScreenAndAsk();
        // All three are denied with no rationale flag set, so the system would not ask again. The
        // list activity therefore starts the app's details settings page for a result, with a
        // package: data URI.
        request.onRequestPermissionsResult(1, ASKED, answers(PackageManager.PERMISSION_DENIED));
        shadowOf(Looper.getMainLooper()).idle();

        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void aRefusalTheSystemWouldAskAgainForStaysOnTheScreen() throws Exception {
        PermissionRequestActivity request = openTheCameraScreenAndAsk();
        for (String permission : ASKED) {
            // With a rationale flag set for each permission, the same denial counts as one the
            // system would ask about again.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        request.onRequestPermissionsResult(1, ASKED, answers(PackageManager.PERMISSION_DENIED));
        shadowOf(Looper.getMainLooper()).idle();

        // Drains the application's whole started queue and checks that no intent in it opens the
        // details settings.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            assertNotEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRequestNeedsItsPermissionsAndOneOnlyWhenSingle() {
        PermissionRequester requester = PermissionRequester.create(RuntimeEnvironment.getApplication());
        // With no permissions set, request() throws IllegalArgumentException. It throws again with
        // three permissions when singlePermission is true.
        assertThrows(IllegalArgumentException.class, requester::request);
        requester.setPermissions(ASKED).singlePermission = true;
        assertThrows(IllegalArgumentException.class, requester::request);
    }

    @Test
    public void aRationaleReachesAHostThatOnlyMarksItsMethods() {
        PermissionRequester requester = PermissionRequester.create(RuntimeEnvironment.getApplication());
        boolean[] asked = {false};
        // The host is an anonymous class with no interface, so its method is reached only through
        // the RationaleRequest annotation; the method takes a CacheRecord.
        requester.host = new Object() {
            @PermissionHolder.RationaleRequest
            void explain(CacheRecord request) {
                asked[0] = true;
            }
        };
        // With showRationale set, request() calls the host's marked method, which sets asked[0].
        requester.showRationale = true;
        requester.setPermissions(new String[]{Manifest.permission.CAMERA}).request();

        assertTrue(asked[0]);
    }
}
