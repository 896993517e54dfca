/*
 * Entry point for the host app: start validates the numbers, stores them as AppInfo, then starts
 * bootstrap, update checker, registrar and PushManager in that order. getAppInfo gives other
 * classes the stored values, or a placeholder holding -1 before a valid start. getEventReporter
 * sends events on to AppContextHolder.dispatchEvent.
 */
package app.support.util;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

import app.camera.home.StringLookup;
import app.push.dispatch.Channel;
import app.cache.page.AppContextHolder;

/**
 * Push SDK的入口
 * <p>宿主应用程序在需要消息推送时通过{@link #start(int, int, int, String)}启动消息推送。</p>
 *
 */
public class PushSdk {
    static {
        // Runs once at class load; both results are discarded.
        StringLookup.lookupString("");
        System.currentTimeMillis();
    }

    /**
     * Guards start so only one call proceeds at a time, and none after a valid start.
     */
    private static AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Returned by getAppInfo until setSession runs; platform -1 matches no entry whose platform is
     * non-negative.
     */
    private static AppInfo unknownAppInfo = new AppInfo() {
        @Override
        public String toString() {
            return StringLookup.lookupString("");
        }

        @Override
        public int getAppId() {
            return -1;
        }

        @Override
        public int getVersionCode() {
            return -1;
        }

        @Override
        public String getToken() {
            return "";
        }

        @Override
        public int getPlatform() {
            return -1;
        }

        @Override
        public boolean isDebug() {
            return false;
        }
    };
    private static AppInfo appInfo;
    /**
     * Default reporter; each event goes to AppContextHolder.dispatchEvent under a looked-up name.
     */
    private static EventReporter eventReporter = new EventReporter() {
        @Override
        public void onEvent(final int eventId, final Bundle data) {
            AppContextHolder.dispatchEvent(StringLookup.lookupString(""), eventId, data);
        }
    };

    private static void setSession(final int appId, final int versionCode, final String token, final int platform) {
        // Captures the start arguments in a fixed AppInfo; isDebug is always false.
        appInfo = new AppInfo() {
            @Override
            public int getAppId() {
                return appId;
            }

            @Override
            public int getVersionCode() {
                return versionCode;
            }

            @Override
            public String getToken() {
                return token;
            }

            @Override
            public int getPlatform() {
                return platform;
            }

            @Override
            public boolean isDebug() {
                return false;
            }
        };
    }


    public static EventReporter getEventReporter() {
        return eventReporter;
    }

    /**
     * Only the first non-empty channel is kept; see setFallbackChannel.
     */
    public static void setFallbackCallback(final Channel fallbackCallback) {
        PushManager.getInstance().setFallbackChannel(fallbackCallback);
    }

    /**
     * 启动Push SDK
     *
     * @param appId       应用程序ID，用于区分不同应用程序
     * @param platform    平台号, 非负
     * @param versionCode 当前应用程序的版本号
     * @param token       应用程序在开发者开平的TOKEN
     */
    public static void start(int appId, final int versionCode, final int platform, final String token) {
        // compareAndSet lets only one caller through; repeat or concurrent calls return at once.
        if (started.compareAndSet(false, true) == false) {
            return;
        }
        // Resetting the flag lets a later call with valid values retry; start with appId -1
        // returns and leaves started false.
        if (isValid(appId, versionCode, platform) == false) {
            started.set(false);
            return;
        }
        // Set first so that the components started below, and PushManager's platform checks, read
        // these values through getAppInfo.
        setSession(appId, versionCode, token, platform);

        PushBootstrap.init();
        UpdateChecker.getInstance().register();
        PushRegistrar.getInstance().initialize();
        PushManager.getInstance().start();
    }

    public static AppInfo getAppInfo() {
        if (appInfo == null) {
            return unknownAppInfo;
        }
        return appInfo;
    }

    /**
     * Zero passes; any negative appId, versionCode or platform fails.
     */
    private static boolean isValid(final int appId, final int versionCode, final int platform) {
        if (appId < 0) {
            return false;
        }
        if (versionCode < 0) {
            return false;
        }
        if (platform < 0) {
            return false;
        }
        return true;
    }
}
