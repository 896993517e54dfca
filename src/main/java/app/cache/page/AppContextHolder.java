/*
 * A static front for the app's settings and environment. Most getters forward to the provider held
 * in ConfigRegistry. A few instead consult the registered callbacks or the event callback, and
 * fall back to a default or do nothing when none is set. init or initSdk installs DefaultConfig's
 * instance as that provider; isReady is the one check here that tolerates a provider not yet set.
 * getPreviousVersionCode carries the version code from one start to the next in shared
 * preferences.
 */
package app.cache.page;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import app.cache.page.debug.DebugChecker;
import app.config.base.ActionListener;
import app.config.base.DefaultConfig;
import app.config.base.AppInfo;
import app.config.events.ConfigRegistry;
import app.config.events.ConfigRegistry.Callbacks;
import app.config.events.ConfigRegistry.EventCallback;
import app.config.events.ConfigRegistry.InitListener;
import app.io.crc.StreamUtils;

public class AppContextHolder {

	public static AppInfo getProviderStub() {
		return null;
	}

	/**
	 * Every helper here that needs a context, including broadcasts, asset reads and the debuggable
	 * check, goes through this, so the provider must already be installed.
	 */
	public static Context getContext() {
		return ConfigRegistry.getProvider().getContext();
	}

	public static String getChannel() {
		return ConfigRegistry.getProvider().getChannelId();
	}

	public static String getAppKey() {
		return ConfigRegistry.getProvider().getAppKey();
	}

	/**
	 * When no callbacks are registered, the subscription is dropped and the listener never hears
	 * anything.
	 */
	public static void subscribe(ActionCallback listener, String... keys) {
		Callbacks callbacks = ConfigRegistry.getCallbacks();
		if (callbacks != null) {
			callbacks.onMessage(listener, keys);
		}
	}

	// Without registered callbacks the value is read from a properties file in the assets.
	public static String getAssetProperty(String fileName, String key, String defValue) {
		// Registered callbacks take over entirely, so the asset file is not read at all when they
		// exist.
		Callbacks callbacks = ConfigRegistry.getCallbacks();
		if (callbacks != null) {
			return callbacks.resolve(fileName, key, defValue);
		}
		InputStream is = null;
		try {
			AssetManager am = getContext().getAssets();
			is = am.open(fileName);
			Properties p = new Properties();
			p.load(is);

			return p.getProperty(key, defValue);
		} catch (IOException e) {
			// Any IOException, such as a missing asset file, yields defValue. The finally block
			// closes the stream on every path.
			return defValue;
		} finally {
			StreamUtils.closeQuietly(is);
		}
	}

	public static long getLastOpenTime() {
		return ConfigRegistry.getProvider().getLastOpenTime();
	}

	public static String getVersionName() {
		return ConfigRegistry.getProvider().getVersionName();
	}

	/**
	 * The provider is set before DefaultConfig.init runs. initSdk does the same but calls setup
	 * instead of init.
	 */
	public static void init(Context context) {
		ConfigRegistry.setProvider(DefaultConfig.getInstance());
		DefaultConfig.getInstance().init(context);
	}

	public static int getPlatformCode() {
		return ConfigRegistry.getProvider().getPlatformCode();
	}

	public static String getBuildType() {
		return ConfigRegistry.getProvider().getBuildType();
	}

	public static String getString(String key, String def) {
		Callbacks callbacks = ConfigRegistry.getCallbacks();
		if (callbacks != null) {
			return callbacks.resolveKey(key, def);
		}
		// Without callbacks the default comes back unchanged; unlike getAssetProperty, there is no
		// asset fallback.
		return def;
	}

	public static String getAppSign() {
		return ConfigRegistry.getProvider().getAppSign();
	}

	public static void setListener(ActionListener l) {
		DefaultConfig.getInstance().setListener(l);
	}

	/// True until the application has handed its listener in.
	public static boolean isInstallNeeded() {
		// Reads the listener that setListener stores on DefaultConfig.
		return DefaultConfig.getInstance().getListener() == null;
	}

	/// Further hosts to try when the main one fails; this build configures none.
	public static List<String> getBackupHosts() {
		return java.util.Collections.emptyList();
	}

	public static boolean isMainProcess() {
		return app.device.util.ProcessUtils.isMainProcess();
	}

	/// When this process's session began.
	public static long getStartTime() {
		return ConfigRegistry.getProvider().getSessionStart();
	}

	/// The settings have been handed in.
	public static boolean isReady() {
		// Checks for a null provider first, so this can be called before init without failing.
		return ConfigRegistry.getProvider() != null && ConfigRegistry.getProvider().isInitialized();
	}

	public static String getProcessName() {
		return ConfigRegistry.getProvider().getProcessName();
	}

	/// The app icon the application handed in, for notifications.
	public static int getDefaultIcon() {
		return DefaultConfig.getInstance().getDefaultIcon();
	}

	public static String getAppId() {
		return ConfigRegistry.getProvider().getAppId();
	}

	public static long getBuildTime() {
		return ConfigRegistry.getProvider().getBuildTime();
	}

	public static List<String> getProcessNames() {
		return ConfigRegistry.getProvider().getProcessNames();
	}

	public static boolean isDebug() {
		return ConfigRegistry.getProvider().isDebug();
	}

	public static long getInstallTime() {
		return ConfigRegistry.getProvider().getInstallTime();
	}

	public static void dispatchEvent(String action, int msgCode, Bundle b) {
		EventCallback callback = ConfigRegistry.getEventCallback();
		// Events are dropped when no event callback is registered.
		if (callback == null) {
			return;
		}
		callback.onEvent(action, msgCode, b);
	}

	public static boolean isDebugChecked() {
		return DebugChecker.check();
	}

	public static boolean isInitialized() {
		return ConfigRegistry.getProvider().isInitialized();
	}

	public static Application getApplication() {
		return ConfigRegistry.getProvider().getApplication();
	}

	public static void reportEvent(ReportCallback listener, String... keys) {
		Callbacks callbacks = ConfigRegistry.getCallbacks();
		if (callbacks != null) {
			callbacks.onReport(listener, keys);
		}
	}

	public static boolean isReportEnabled() {
		return ConfigRegistry.getProvider().isReportEnabled();
	}

	public static boolean isMainThread() {
		// Compares loopers, so a background thread with its own looper still counts as not the
		// main thread.
		return Looper.getMainLooper() == Looper.myLooper();
	}

	public static boolean isTest() {
		return ConfigRegistry.getProvider().isTest();
	}

	public static void initSdk(Application app, int configMisc, String key,
			boolean configRandom, String channel, int versionCode,
			int buildType) {
		ConfigRegistry.setProvider(DefaultConfig.getInstance());
		DefaultConfig.getInstance().setup(app, configMisc, key, configRandom, channel, versionCode, buildType);
	}

	public static boolean isEnabled() {
		return ConfigRegistry.getProvider().isEnabled();
	}

	public static String getAppName() {
		return ConfigRegistry.getProvider().getAppName();
	}

	public static long getUpdateTime() {
		return ConfigRegistry.getProvider().getUpdateTime();
	}

	public static void addInitListener(InitListener listener) {
		ConfigRegistry.addInitListener(listener);
	}

	/// The launch has been recorded: the listeners waiting for the settings' start hear of it.
	public static void finishTracking() {
		// Each listener gets its own empty Bundle plus the context. Listeners added after this
		// call are not reached by it.
		for (InitListener listener : ConfigRegistry.getInitListeners()) {
			listener.onInit(new Bundle(), getContext());
		}
	}

	/**
	 * Cached once per process, so later calls return the same value even though the stored code
	 * has already been overwritten.
	 */
	private static Long previousVersionCode;

	// The version code seen at the app's previous start, 0 on the first one.
	public static synchronized long getPreviousVersionCode() {
		// The first call reads the stored code and then stores the current one. For example, after
		// an upgrade from 5 to 6, it returns 5 now and on every later call in this process, and
		// returns 6 at the next start. Being synchronized, only one caller does the read and
		// write.
		if (previousVersionCode == null) {
			SharedPreferences prefs = getContext().getSharedPreferences("app_versions", Context.MODE_PRIVATE);
			previousVersionCode = prefs.getLong("version_code", 0L);
			prefs.edit().putLong("version_code", getVersionCode()).apply();
		}
		return previousVersionCode;
	}

	public static int getVersionCode() {
		return ConfigRegistry.getProvider().getVersionCode();
	}

	public static String getDeviceId() {
		return ConfigRegistry.getProvider().getDeviceId();
	}

	public interface ActionCallback {
		void onMessage(String key);
	}

	public interface ReportCallback {
		void onReport(String tag, Map<String, String> map);
	}
}
