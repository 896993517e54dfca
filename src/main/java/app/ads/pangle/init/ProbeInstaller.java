/*
 * Starts the mediation ad SDK from static state. initialize fills the app id and the user segment
 * fields from stored settings. It then registers a config-loaded callback and starts the SDK with
 * the config that buildConfig assembles from those fields. The initialized flag makes later calls
 * return early, and configLoaded records when the SDK reports its config as loaded.
 */
package app.ads.pangle.init;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.init.core.Platform;
import app.init.core.cache.support.PrefsFallback;
import app.config.ConfigStore;
import app.config.SecurePrefs;
import app.cache.page.AppContextHolder;
import app.camera.home.StringLookup;

/**
 * Initializes the GMMediationAdSdk with the app id and, when present, the user
 * segment data read from the stored settings.
 */
public class ProbeInstaller {

    static {
        StringLookup.lookupString("");
    }

    public static String appId;
    // user segment data from settings: userId, channel, subChannel, userValueGroup, customInfos
    public static String userId = null;
    public static String channel = null;
    public static String subChannel = null;
    public static String userValueGroup = null;
    public static Map<String, String> customInfos = null;

    // status
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    public static final AtomicBoolean configLoaded = new AtomicBoolean(false);

    public static GMAdConfig buildConfig(Context c) {
        GMPangleOption.Builder optionBuilder = new GMPangleOption.Builder()
            .setIsPaid(false)
            .setTitleBarTheme(1)
            .setAllowShowNotify(true)
            .setAllowShowPageWhenScreenLock(true)
            .setIsUseTextureView(true)
            .setNeedClearTaskReset()
            .setKeywords("");

        // The direct download network types are only set when the config flag is off.
        GMPangleOption options = ConfigStore.getInstance(c).isEnabled(StringLookup.lookupString(""))
            ? optionBuilder.build()
            : optionBuilder.setDirectDownloadNetworkType(4, 3, 5, 1).build();

        // Only isCanUsePhoneState is overridden; every other privacy answer comes from
        // GMPrivacyConfig's inherited methods.
        GMPrivacyConfig privacy = new GMPrivacyConfig() {
            @Override
            public boolean isCanUsePhoneState() {
                return true;
            }
        };

        // Reads appId as it stands, so initialize must have filled it first. publisherDid may be
        // null when the system setting is absent or unreadable.
        GMAdConfig.Builder builder = new GMAdConfig.Builder()
            .setAppId(appId)
            .setAppName(AppContextHolder.getAppName())
            .setDebug(false)
            .setOpenAdnTest(false)
            .setPublisherDid(readPublisherDid(c))
            .setPangleOption(options)
            .setPrivacyConfig(privacy);

        // Set only when all three required fields are present.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(channel) && !TextUtils.isEmpty(subChannel)) {
            // userValueGroup and customInfos are passed even when null or empty, since only the
            // three fields checked above gate this block.
            GMConfigUserInfoForSegment userInfo = new GMConfigUserInfoForSegment();
            userInfo.setUserId(userId);
            userInfo.setGender(StringLookup.lookupString(""));
            userInfo.setChannel(channel);
            userInfo.setSubChannel(subChannel);
            userInfo.setAge(999);
            userInfo.setUserValueGroup(userValueGroup);
            userInfo.setCustomInfos(customInfos);
            builder.setConfigUserInfoForSegment(userInfo);
        }

        return builder.build();
    }

    public static String readPublisherDid(Context c) {
        String publisherDid = null;
        try {
            // Settings.System.getString gives null for a missing key, and any exception is printed
            // and also leaves the result null.
            publisherDid = Settings.System.getString(c.getContentResolver(), StringLookup.lookupString(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return publisherDid;
    }

    /**
     * Reads a stored value; falls back to a second store when it is empty.
     */
    public static String readSetting(Context c, String name) {
        // If SecurePrefs throws, the fallback is skipped and null is returned. If the fallback
        // throws, the value from SecurePrefs, possibly empty, is returned.
        String value = null;
        try {
            String key = name;
            value = SecurePrefs.getInstance(c).readValue(key);
            if (TextUtils.isEmpty(value)) {
                value = PrefsFallback.readFallback(c, name);
            }
        } catch (Exception ignored) {}
        return value;
    }

    public static void initialize(Context context) {
        if (initialized.get()) return; // already initialized

        // If appId is still empty after this, the method returns below without setting the flag,
        // so a later call can retry.
        if (TextUtils.isEmpty(appId)) {
            appId = Platform.getInstance().getName();
        }

        // user data from settings (only if not already set)
        if (TextUtils.isEmpty(userId)) {
            userId = readSetting(context, StringLookup.lookupString(""));
        }
        if (TextUtils.isEmpty(channel)) {
            channel = readSetting(context, StringLookup.lookupString(""));
        }
        if (TextUtils.isEmpty(subChannel)) {
            subChannel = readSetting(context, StringLookup.lookupString(""));
        }
        if (TextUtils.isEmpty(userValueGroup)) {
            userValueGroup = readSetting(context, StringLookup.lookupString(""));
        }
        // Unlike the fields above, customInfos is replaced on every call that gets this far, which
        // discards any map set beforehand.
        customInfos = new HashMap<>();
        final String custom = readSetting(context, StringLookup.lookupString(""));
        if (!TextUtils.isEmpty(custom)) {
            // split treats the looked-up separator as a regular expression. An entry with no pair
            // separator yields one part and is skipped, an entry with three parts keeps only the
            // first two, and a repeated key keeps the last value.
            String[] customEntries = custom.split(StringLookup.lookupString(""));
            if (customEntries.length > 0) {
                for (String customInfo : customEntries) {
                    String[] customInfoPair = customInfo.split(StringLookup.lookupString(""));
                    if (customInfoPair.length > 1) {
                        customInfos.put(customInfoPair[0], customInfoPair[1]);
                    }
                }
            }
        }

        // no app id - abort
        if (TextUtils.isEmpty(appId)) {
            // Returning here leaves initialized false, while the segment fields read above stay
            // set for the next attempt.
            return;
        }

        // initialize the SDK
        initialized.set(true);

        // The callback is registered before the SDK is started, so it is in place for any config
        // load that follows.
        GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
                Log.e(StringLookup.lookupString(""), StringLookup.lookupString(""));
                configLoaded.set(true);
            }
        });

        // buildConfig runs only here, after appId and the segment fields are filled, so it sees
        // the values read above.
        GMMediationAdSdk.initialize(context, buildConfig(context));
    }
}
