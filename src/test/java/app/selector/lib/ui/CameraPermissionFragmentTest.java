/*
 * Checks that when the camera permission comes back refused, CameraPermissionFragment shows a
 * toast carrying the library's camera string.
 */
package app.selector.lib.ui;

import static org.junit.Assert.assertEquals;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraPermissionFragmentTest {
    @Test
    public void aRefusedCameraIsNamedInAToast() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CameraPermissionFragment camera = CameraPermissionFragment.newInstance();
        // commitNow attaches the fragment at once, so it has a host activity and context when the
        // result is handled.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, camera).commitNow();

        // The array lists the refused permissions; only CAMERA is given, so the toast names the
        // camera.
        camera.handlePermissionSettingResult(new String[] {Manifest.permission.CAMERA});

        assertEquals(host.getString(com.luck.picture.lib.R.string.ps_camera), ShadowToast.getTextOfLatestToast());
    }
}
