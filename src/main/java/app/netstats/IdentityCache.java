/*
 * Resolves three identity strings (userId, sessionId, deviceId) once per process and answers
 * whether a given package was installed by an expected installer. The constructor loads a stored
 * profile buffer through ConfigLoader under sessionIdKey. For each field it takes the first
 * non-empty value among the profile, the VersionProvider and a built-in constant. getInstance
 * creates the single shared instance lazily, and the three static getters read from it.
 * isExpectedInstaller is independent of the identity fields and caches its answer in two static
 * flags.
 */
package app.netstats;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.nio.ByteBuffer;

import analytics.profile.Profile;
import app.cache.page.AppContextHolder;
import app.device.util.AppUtils;
import app.device.util.DeviceChecks;
import app.device.util.NibbleStringDecoder;
import app.prefs.io.ConfigLoader;
import app.version.VersionProvider;

public class IdentityCache {
    /**
     * Null until the first getInstance call, then never replaced.
     */
    public static IdentityCache instance;
    /**
     * Key under which ConfigLoader looks up the stored profile buffer.
     */
    public static final String sessionIdKey = NibbleStringDecoder.decodeString(new byte[]{});
    /**
     * The three default constants back the fields when the provider is available and neither the
     * profile nor the provider gives a value.
     */
    public static final String defaultUserIdValue = NibbleStringDecoder.decodeString(new byte[]{});
    public static final String defaultSessionIdValue = NibbleStringDecoder.decodeString(new byte[]{});
    public static final String defaultDeviceIdValue = NibbleStringDecoder.decodeString(new byte[]{});
    /**
     * The three alt constants play the same role when the provider is not available.
     */
    public static final String altUserIdValue = NibbleStringDecoder.decodeString(new byte[]{});
    public static final String altSessionIdValue = NibbleStringDecoder.decodeString(new byte[]{});
    public static final String altDeviceIdValue = NibbleStringDecoder.decodeString(new byte[]{});
    public static final String fallbackId = NibbleStringDecoder.decodeString(new byte[]{});
    public static final String packageName = NibbleStringDecoder.decodeString(new byte[]{});
    public static final String expectedInstaller = NibbleStringDecoder.decodeString(new byte[]{});
    // true while the installer check has not run yet
    public static boolean packageChecked = true;
    /**
     * Result of the last completed installer check; read only once packageChecked is false.
     */
    public static boolean packageFound = false;

    public final String userId;
    public final String sessionId;
    public final String deviceId;

    /**
     * Example: the provider is available, the stored userId is empty and provider.getDeviceId()
     * returns "abc", so userId becomes "abc"; if both were empty it would become
     * defaultUserIdValue.
     */
    public IdentityCache(Context ctx, VersionProvider provider) {
        String cachedUser = null;
        String cachedSession = null;
        String cachedDevice = null;
        String fallbackUser = null;
        String fallbackSession = null;
        String fallbackDevice = null;

        // When this is null, every cached and fallback local stays null, which TextUtils.isEmpty
        // treats as empty, so the provider values decide.
        ByteBuffer raw = ConfigLoader.loadBuffer(ctx, sessionIdKey);
        if (raw != null) {
            Profile profile = Profile.parse(raw);
            cachedUser = profile.getUserId();
            cachedSession = profile.getSessionId();
            cachedDevice = profile.getDeviceId();
            fallbackUser = profile.getFallbackUserId();
            fallbackSession = profile.getFallbackSessionId();
            fallbackDevice = profile.getFallbackDeviceId();
        }

        // Availability selects which trio of profile fields is consulted and which constant set
        // backs them; the provider getters are called in both branches.
        if (provider.isAvailable()) {
            if (TextUtils.isEmpty(cachedUser)) {
                String fromProvider = provider.getDeviceId();
                userId = TextUtils.isEmpty(fromProvider) ? defaultUserIdValue : fromProvider;
            } else {
                userId = cachedUser;
            }
            if (TextUtils.isEmpty(cachedSession)) {
                String fromProvider = provider.getModel();
                sessionId = TextUtils.isEmpty(fromProvider) ? defaultSessionIdValue : fromProvider;
            } else {
                sessionId = cachedSession;
            }
            if (TextUtils.isEmpty(cachedDevice)) {
                String fromProvider = provider.getManufacturer();
                deviceId = TextUtils.isEmpty(fromProvider) ? defaultDeviceIdValue : fromProvider;
            } else {
                deviceId = cachedDevice;
            }
        } else {
            if (TextUtils.isEmpty(fallbackUser)) {
                String fromProvider = provider.getDeviceId();
                userId = TextUtils.isEmpty(fromProvider) ? altUserIdValue : fromProvider;
            } else {
                userId = fallbackUser;
            }
            if (TextUtils.isEmpty(fallbackSession)) {
                String fromProvider = provider.getModel();
                sessionId = TextUtils.isEmpty(fromProvider) ? altSessionIdValue : fromProvider;
            } else {
                sessionId = fallbackSession;
            }
            if (TextUtils.isEmpty(fallbackDevice)) {
                String fromProvider = provider.getManufacturer();
                deviceId = TextUtils.isEmpty(fromProvider) ? altDeviceIdValue : fromProvider;
            } else {
                deviceId = fallbackDevice;
            }
        }
    }

    /**
     * Double-checked locking: only the provider passed on the very first call is used; later calls
     * return the same instance whatever provider they pass.
     */
    public static IdentityCache getInstance(VersionProvider provider) {
        if (instance == null) {
            synchronized (IdentityCache.class) {
                if (instance == null) {
                    instance = new IdentityCache(AppContextHolder.getContext(), provider);
                }
            }
        }
        return instance;
    }

    /**
     * Any of the three getters can trigger construction if it runs first.
     */
    public static String getUserId(VersionProvider provider) {
        return getInstance(provider).userId;
    }

    public static String getSessionId(VersionProvider provider) {
        return getInstance(provider).sessionId;
    }

    public static String getDeviceId(VersionProvider provider) {
        return getInstance(provider).deviceId;
    }

    public static boolean isExpectedInstaller(Context ctx) {
        // This runs before the cache is consulted, so on an emulator the answer is false on every
        // call and the flags stay untouched.
        if (DeviceChecks.isEmulator()) return false;
        if (packageChecked) {
            try {
                // Cleared before the lookup so that even a thrown exception marks the check as
                // done, and later calls return packageFound.
                packageChecked = false;
                // The returned info is discarded; the call only serves to throw
                // NameNotFoundException when the package is absent.
                ctx.getPackageManager().getPackageInfo(packageName, 0);
                String installer = AppUtils.getInstallerName(ctx, packageName);
                // Calling equals on the constant means a null installer name gives false instead
                // of throwing.
                if (expectedInstaller.equals(installer)) {
                    packageFound = true;
                    return true;
                }
                packageFound = false;
                return false;
            } catch (PackageManager.NameNotFoundException e) {
                packageFound = false;
                return false;
            } catch (Exception e) {
                packageFound = false;
                return false;
            }
        } else {
            return packageFound;
        }
    }

    public static String getFallbackId() {
        return fallbackId;
    }
}
