/*
 * Wraps a VersionProvider built by reflection from a class name and passes most calls straight to
 * it. Version name and code are read from the delegate once, at construction, and cached. The code
 * is replaced from AppUtils when it is not positive, and the name is asked for again while it is
 * empty. Device, session and user ids go through IdentityCache with the delegate, and the app id
 * and key come from AppContextHolder.
 */
package app.netstats;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import app.camera.home.StringLookup;

import app.cache.page.AppContextHolder;
import app.device.util.AppUtils;
import app.version.VersionProvider;

public class VersionedAppInfo implements VersionProvider {
    public final VersionProvider delegate;
    public String versionName;
    public int versionCode;

    /**
     * Class.forName(...).newInstance() needs an accessible no-argument constructor. A missing
     * class or one that cannot be built throws, and a class that is not a VersionProvider fails
     * the cast with ClassCastException.
     */
    public VersionedAppInfo(String provider) throws IllegalAccessException, InstantiationException, ClassNotFoundException {
        this.delegate = (VersionProvider) Class.forName(provider).newInstance();
        this.versionName = delegate.getVersionName();
        this.versionCode = delegate.getVersionCode();
    }

    public String getId() {
        return AppContextHolder.getAppId();
    }

    public String getKey() {
        return AppContextHolder.getAppKey();
    }

    @Override
    public String getChannel() {
        return delegate.getChannel();
    }

    @Override
    public int getVersionCode() {
        // A zero or negative code is replaced by the AppUtils value for the application context
        // and cached. For example, a delegate giving 0 yields the AppUtils value on the first call
        // and the cached value afterwards.
        if (versionCode <= 0) {
            versionCode = AppUtils.getVersionCode(AppContextHolder.getContext());
        }

        return versionCode;
    }

    @Override
    public String getVersionName() {
        // A null or empty name is asked for again from the delegate on each call until it is
        // non-empty. While it stays empty an error is logged and the empty value is returned.
        if (TextUtils.isEmpty(versionName)) {
            versionName = delegate.getVersionName();
        }
        if (TextUtils.isEmpty(versionName)) {
            Log.e(StringLookup.lookupString(""), StringLookup.lookupString(""));
        }

        return versionName;
    }

    @Override
    public String getFallbackChannel() {
        return delegate.getFallbackChannel();
    }

    @Override
    public String getDeviceId() {
        return IdentityCache.getDeviceId(delegate);
    }

    @Override
    public String getAppName() {
        return delegate.getAppName();
    }

    @Override
    public boolean isDebugBuild() {
        return delegate.isDebugBuild();
    }

    @Override
    public List<String> getTags() {
        return delegate.getTags();
    }

    @Override
    public String getBrand() {
        return delegate.getBrand();
    }

    @Override
    public String getSessionId() {
        return IdentityCache.getSessionId(delegate);
    }

    @Override
    public String getUserId() {
        return IdentityCache.getUserId(delegate);
    }

    @Override
    public String getAltToken() {
        return delegate.getAltToken();
    }

    @Override
    public String getModel() {
        return delegate.getModel();
    }

    @Override
    public String getLanguage() {
        return delegate.getLanguage();
    }

    @Override
    public List<String> getLabels() {
        return delegate.getLabels();
    }

    @Override
    public boolean isEnabled() {
        return delegate.isEnabled();
    }

    @Override
    public String toString() {
        // Always returns an empty string, whatever the delegate holds.
        return "";
    }
}
