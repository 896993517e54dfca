package zalnoTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.page.AppContextHolder;
import app.image.ContextHolder;
import app.util3.ClickGuard;
import com.valdeno.wallpaperaccts.R;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    @Test
    public void theCameraScreenListsCameraAndStorageAndClosesOnceBothAreGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.initSdk(app, 3, "", false, "", R.string.app_name, 0);
        ContextHolder.setContext(app);
        Field lastClick = ClickGuard.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);

        Intent intent = new Intent(app, PermissionActivity.class).putExtra("type", 1).putExtra("form_source", "test");
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = activity.findViewById(R.id.layout_permission_list);
        assertEquals(2, rows.getChildCount());

        activity.findViewById(R.id.tv_done_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment request = activity.getFragmentManager().findFragmentByTag("permission_request");
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(app).grantPermissions(asked);
        request.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPermissionTheSystemWillNoLongerAskForSendsTheUserToTheAppsSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.initSdk(app, 3, "", false, "", R.string.app_name, 0);
        ContextHolder.setContext(app);
        Field lastClick = ClickGuard.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);

        Intent intent = new Intent(app, PermissionActivity.class).putExtra("type", 1).putExtra("form_source", "test");
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_done_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment request = activity.getFragmentManager().findFragmentByTag("permission_request");
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        request.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
