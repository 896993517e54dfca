/*
 * Checks the camera permission flow. A first request shows an explanation dialog with only the
 * camera line visible. Agreeing adds a request fragment, whose result is delivered by hand, after
 * which the granted callback gets the permission list and the dialog closes. A second request
 * right after is refused at once with the denied callback and a toast, and no dialog is shown. The
 * answers field collects callback calls in order, so each step is checked by index.
 */
package app.ui.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ad.service.ApiService;
import app.camera.home.ResourceIds;
import com.ai.app.UserAgreement;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private final List<String> answers = new ArrayList<>();

    /**
     * Sends one CAMERA request; the first callback records the granted list and the second records
     * a refusal.
     */
    private void ask(Activity activity) {
        PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                (granted, never) -> { answers.add("granted " + granted); return Unit.INSTANCE; },
                () -> { answers.add("denied"); return Unit.INSTANCE; });
    }

    @Test
    public void aMissingPermissionIsExplainedThenAskedForAndNotAskedAgainTheSameDay() throws Exception {
        UserAgreement.agree();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ask(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(ResourceIds.camera_permission).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(ResourceIds.save_permission).getVisibility());

        // Agreeing adds the request fragment under the tag permission_request; idling the looper
        // lets that transaction run before the fragment is looked up.
        dialog.findViewById(ResourceIds.agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ApiService.RequestFragment request =
                (ApiService.RequestFragment) activity.getFragmentManager().findFragmentByTag("permission_request");
        // The result is delivered to the fragment directly, with request code 1 and CAMERA
        // granted.
        request.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("granted [" + Manifest.permission.CAMERA + "]", answers.get(0));
        assertFalse(dialog.isShowing());

        // Within a day of the last ask, the request is refused at once and no dialog shows.
        ShadowDialog.reset();
        ask(activity);
        assertEquals("denied", answers.get(1));
        assertNull(ShadowDialog.getLatestDialog());
        // The refusal is also announced with a toast that has some text.
        assertFalse(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().isEmpty());
    }
}
