/*
 * Fills an analytics extras Bundle with two boolean flags, a debug check and whether a privilege
 * is active, and hands it to BundleDispatcher. One shared INSTANCE serves all callers.
 */
package app.ui.auth;

import android.content.Context;
import android.os.Bundle;

import com.ai.app.CameraApp;

import app.user.model.BaseAdapter;
import app.cache.page.AppContextHolder;
import app.cache.BundleDispatcher;
import app.version.EventTrackerProvider;

public class AuthStatusProvider extends EventTrackerProvider {

    public static final AuthStatusProvider INSTANCE = new AuthStatusProvider();

    @Override
    public void addExtras(Bundle extras) {
        // This call runs first, so the Bundle is dispatched once before the flags below are added
        // and then again at the end.
        addContextExtras(CameraApp.getGlobalContext(), extras);
        addAppExtras(CameraApp.getGlobalContext(), extras);
        extras.putBoolean("auth_check_status_b", AppContextHolder.isDebug());
        extras.putBoolean("VIPUser_b", BaseAdapter.wrap.isPrivilegeActive());
        BundleDispatcher.dispatchBundle(extras);
    }

    public final void addContextExtras(Context context, Bundle extras) {
        BundleDispatcher.dispatchBundle(extras);
    }

    public final void addAppExtras(Context context, Bundle extras) {
    }
}
