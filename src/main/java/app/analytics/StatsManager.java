/*
 * Collects and ships app events through one shared instance that owns an uploader, several delayed
 * triggers, a retry queue and a startup controller. start registers a broadcast receiver, records
 * the version code and arms each trigger, and it does this work on the uploader's task thread. The
 * receiver re-arms the same triggers on two broadcast actions. buildEvent puts the caller's Bundle
 * together with device and config flags, writes it to JSON, compresses it and Base64-encodes it
 * into an EventRecord. That record goes either to the uploader or to the background dispatcher.
 * Most public entry points do nothing unless CacheCleaner.toggle is on.
 */
package app.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseIntArray;
import android.view.Display;

import lib.stats.event.EventRecord;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

import app.camera.home.StringLookup;

import sdk.version.core.AccountPrefs;
import sdk.version.core.CacheCleaner;
import sdk.version.core.prefs.BundleCopier;
import sdk.version.core.prefs.CacheRecord;
import app.cache2.ConfigHolder;
import app.cache2.ConfigValues;
import app.cache2.ContextUtils;
import sdk.version.core.prefs.DeviceKeys;
import app.cache2.FileListStore;
import app.cache2.PrefsHelper;
import app.netstats.Analytics;
import app.netstats.IdentityCache;
import app.netstats.VersionedAppInfo;
import sdk.version.core.tracker.Tracker;

import app.cache.page.AppContextHolder;
import app.config.events.ConfigRegistry;
import app.device.util.RolloutBucket;
import app.device.util.DeflateUtil;
import app.device.util.SimOperatorInfo;

import app.tags.sync.UserTagManager;

import app.data2.StringKeys;
import app.report.EventReporter;

import app.guard.tasks.BackgroundTrigger;
import app.guard.tasks.IdleTrigger;
import app.guard.tasks.RetryTaskQueue;
import app.guard.tasks.StartupTrigger;
import app.guard.tasks.DelayedDispatcher;
import app.guard.tasks.EventUploader;
import app.guard.tasks.DefaultUploadSettings;
import app.guard.tasks.DefaultQueueConfig;

public class StatsManager {
    /**
     * Receives the flag bundles sent by collect, setFlags, sendVersion and the receiver's first
     * branch.
     */
    public StartupController collector;
    /**
     * Trackers added by addTracker, kept in insertion order. getTrackerData asks each one to fill
     * its own Bundle. This list is a plain ArrayList, unlike keys.
     */
    public List<Tracker> collectors;
    /**
     * Holds the latest count per id. addCounter overwrites an entry and sumCounters adds up the
     * entries.
     */
    public SparseIntArray counters;
    public VersionedAppInfo appInfo;
    /**
     * A synchronized set filled during setup from public String fields and by setKeysUnused.
     */
    public Set<String> keys;
    /**
     * Holds elapsedRealtime from setup when the screen is on, and from each onForeground. It stays
     * 0 until one of these runs.
     */
    public AtomicLong startTime;
    /**
     * Written on the uploader's task thread and read by start on the caller's thread, so volatile
     * makes the write visible there.
     */
    public volatile boolean initialized;
    public EventUploader uploader;
    public BackgroundTrigger dispatcher;
    public IdleTrigger idleTrigger;
    public DefaultUploadSettings uploadSettings;
    public StartupTrigger startupTrigger;
    public RetryTaskQueue timer;
    public DelayedDispatcher delayedDispatcher;

    /**
     * One instance is registered for three actions. Only KEY_ONE and KEY_THREE are handled, and
     * any other action falls through and does nothing.
     */
    public class EventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(StringKeys.KEY_ONE)) {
                // The string report goes out only when the context holder is enabled and
                // RolloutBucket places this device in its bucket for argument 1. The rescheduling
                // below runs either way.
                if (AppContextHolder.isEnabled() && RolloutBucket.isInPercent(AppContextHolder.getContext(), 1)) {
                    Analytics.reportStrings(StringLookup.lookupString(""), "", "", "", "");
                }
                // Each trigger is re-armed with a 500 ms delay. The dispatcher state is set to 1
                // before checkReportWindow runs, so the check sees the new state.
                StatsManager.this.uploader.scheduleTextSend(StringLookup.lookupString(""), 500);
                StatsManager.this.dispatcher.sendDelayed(StringLookup.lookupString(""), 500);
                StatsManager.this.delayedDispatcher.setState(1);
                StatsManager.this.uploader.checkReportWindow();
                StatsManager.this.idleTrigger.sendDelayed(StringLookup.lookupString(""), 500);
                StatsManager.this.uploadSettings.sendDelayed(StringLookup.lookupString(""), 500);
                StatsManager.this.startupTrigger.sendDelayed(StringLookup.lookupString(""), 500);
                Bundle bundle = new Bundle();
                // The collector is handed the fixed value 128 under a single key.
                bundle.putInt(StringLookup.lookupString(""), 128);
                StatsManager.this.collector.applyStartupFlags(bundle);
                EventReporter.reportEvent(context, StatsManager.this.appInfo, StringLookup.lookupString(""));
            } else {
                if (StringKeys.KEY_THREE.equals(action) && context != null) {
                    ConnectivityManager manager;
                    NetworkInfo activeNetInfo = null;
                    try {
                        // If the service lookup fails or returns null, handling ends without
                        // re-arming anything.
                        manager = (ConnectivityManager) context.getSystemService(StringLookup.lookupString(""));
                        if (manager == null) {
                            return;
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                    // A failure here is swallowed and activeNetInfo stays null, so the
                    // availability check below skips all scheduling.
                    try {
                        activeNetInfo = manager.getActiveNetworkInfo();
                    } catch (Exception e) {
                    }
                    if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                        // State 3 marks connectivity as the cause. This differs from 1 for KEY_ONE
                        // and 0 for the initial start.
                        StatsManager.this.delayedDispatcher.setState(3);
                        StatsManager.this.uploader.checkReportWindow();
                        StatsManager.this.uploader.scheduleTextSend(StringLookup.lookupString(""), 500);
                        StatsManager.this.dispatcher.sendDelayed(StringLookup.lookupString(""), 500);
                        StatsManager.this.idleTrigger.sendDelayed(StringLookup.lookupString(""), 500);
                        StatsManager.this.uploadSettings.sendDelayed(StringLookup.lookupString(""), 500);
                        StatsManager.this.startupTrigger.sendDelayed(StringLookup.lookupString(""), 500);
                        EventReporter.reportEvent(context, StatsManager.this.appInfo, StringLookup.lookupString(""));
                    }
                }
            }
        }
    }

    /**
     * The holder idiom creates INSTANCE when InstanceHolder is first initialized. The JVM's
     * class-init locking makes this thread-safe without explicit synchronization.
     */
    public static class InstanceHolder {
        public static final StatsManager INSTANCE = new StatsManager();

        public static StatsManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The constructor only wires up components. Nothing is registered or scheduled until start
     * runs.
     */
    public StatsManager() {
        this.collectors = new ArrayList();
        this.counters = new SparseIntArray();
        this.keys = Collections.synchronizedSet(new HashSet());
        this.startTime = new AtomicLong(0);
        this.uploader = DefaultQueueConfig.create();
        this.dispatcher = BackgroundTrigger.create();
        this.idleTrigger = IdleTrigger.getInstance();
        this.uploadSettings = DefaultUploadSettings.create();
        this.startupTrigger = StartupTrigger.getInstance();
        this.timer = RetryTaskQueue.create();
        this.delayedDispatcher = DelayedDispatcher.create();
        this.collector = new StartupController();
    }

    public static StatsManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public DelayedDispatcher getDelayedDispatcher() {
        return this.delayedDispatcher;
    }

    /**
     * Goes through the singleton rather than this, so the toggle check in collect still applies.
     */
    public void sendVersion(int version) {
        Bundle bundle = new Bundle();
        bundle.putInt(StringLookup.lookupString(""), version);
        getInstance().collect(bundle);
    }

    public IdleTrigger getIdleTrigger() {
        return this.idleTrigger;
    }

    public DefaultUploadSettings getUploadSettings() {
        return this.uploadSettings;
    }

    public StartupTrigger getStartupTrigger() {
        return this.startupTrigger;
    }

    public RetryTaskQueue getTimer() {
        return this.timer;
    }

    public BackgroundTrigger getDispatcher() {
        return this.dispatcher;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public VersionedAppInfo getAppInfo() {
        return this.appInfo;
    }

    /**
     * Returns without effect when the toggle is off or setup has finished. appInfo is assigned on
     * the caller's thread before the task is posted. A constructor failure is rethrown unchecked
     * and nothing is posted.
     */
    public void start(String appid) {
        if (CacheCleaner.toggle.isOn()) {
            if (!this.initialized) {
                try {
                    this.appInfo = new VersionedAppInfo(appid);
                } catch (Exception e3) {
                    throw new RuntimeException(e3);
                }
                this.uploader.postTask(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because several start calls made before the first task
                        // runs each post a task. Only the first task to run does the setup.
                        if (!StatsManager.this.initialized) {
                            setUp();
                            // This is set only after setUp returns, so isInitialized reports false
                            // while receivers are being registered.
                            StatsManager.this.initialized = true;
                            if (AppContextHolder.isEnabled()) {
                                // On the enabled path the file list is loaded, merged, trimmed and
                                // synced, and then every trigger gets a 500 ms delay. Otherwise no
                                // file work is done and the delays are 3500 ms. The retry queue is
                                // armed here but never by the receiver.
                                FileListStore.load();
                                FileListStore.mergeCacheFiles();
                                FileListStore.trim();
                                FileListStore.sync();
                                StatsManager.this.uploader.scheduleTextSend(StringLookup.lookupString(""), 500);
                                StatsManager.this.dispatcher.sendDelayed(StringLookup.lookupString(""), 500);
                                StatsManager.this.idleTrigger.sendDelayed(StringLookup.lookupString(""), 500);
                                StatsManager.this.uploadSettings.sendDelayed(StringLookup.lookupString(""), 500);
                                StatsManager.this.startupTrigger.sendDelayed(StringLookup.lookupString(""), 500);
                                StatsManager.this.timer.sendDelayed(StringLookup.lookupString(""), 500);
                            } else {
                                StatsManager.this.uploader.scheduleTextSend(StringLookup.lookupString(""), 3500);
                                StatsManager.this.dispatcher.sendDelayed(StringLookup.lookupString(""), 3500);
                                StatsManager.this.idleTrigger.sendDelayed(StringLookup.lookupString(""), 3500);
                                StatsManager.this.uploadSettings.sendDelayed(StringLookup.lookupString(""), 3500);
                                StatsManager.this.startupTrigger.sendDelayed(StringLookup.lookupString(""), 3500);
                                StatsManager.this.timer.sendDelayed(StringLookup.lookupString(""), 3500);
                            }
                            // State 0 marks the arming done by start, as distinct from 1 and 3 in
                            // the receiver.
                            StatsManager.this.delayedDispatcher.setState(0);
                        }
                    }

                    private void setUp() {
                        // The order matters. initOnce reads the ConfigValues and DeviceKeys state
                        // that is set above it, and scheduleNextCheck runs last.
                        CacheCleaner.reset();
                        Context context = AppContextHolder.getContext();
                        // one receiver instance handles all three actions
                        EventReceiver receiver = new EventReceiver();
                        context.registerReceiver(receiver, new IntentFilter(StringKeys.KEY_ONE));
                        context.registerReceiver(receiver, new IntentFilter(StringKeys.KEY_TWO));
                        // Only this registration is guarded. If it throws, the receiver still
                        // handles the first two actions and setup continues.
                        try {
                            context.registerReceiver(receiver, new IntentFilter(StringKeys.KEY_THREE));
                        } catch (Exception e) {
                        }
                        collectAllKeys();
                        // The config flag is the inverse of DeviceKeys readiness. buildEvent later
                        // copies this flag into every event.
                        ConfigValues.setEnabled(!DeviceKeys.isReady(context));
                        int currentVersion = StatsManager.this.appInfo.getVersionCode();
                        int lastStartup = ConfigValues.getStoredInt();
                        // The stored value only rises. For example, stored 5 with current 7
                        // becomes 7, while stored 9 with current 7 stays 9.
                        if (lastStartup < currentVersion) {
                            ConfigValues.setStoredInt(currentVersion);
                        }
                        // If the screen is off at setup, startTime stays 0 until onForeground sets
                        // it.
                        if (StatsManager.this.isScreenOn(context)) {
                            StatsManager.this.startTime.set(SystemClock.elapsedRealtime());
                        }
                        StatsManager.this.initOnce();
                        if (AppContextHolder.isEnabled()) {
                            StatsManager.this.uploader.scheduleNextCheck();
                        }
                    }

                    private void collectAllKeys() {
                        collectKeys(AccountPrefs.class);
                        collectKeys(StringKeys.class);
                    }

                    // getFields returns public fields, including inherited ones. get(null) works
                    // only on static fields. An instance field throws and is skipped by the catch,
                    // and so is any other failure. A field is added only when its name starts with
                    // the looked-up prefix. A null field value is added as well.
                    private void collectKeys(Class<?> cls) {
                        for (Field f : cls.getFields()) {
                            if (f.getType() == String.class) {
                                boolean scans;
                                try {
                                    String key = (String) f.get(null);
                                    scans = f.getName().startsWith(StringLookup.lookupString(""));
                                    if (scans) {
                                        StatsManager.this.keys.add(key);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                });
                return;
            }
            return;
        }
        return;
    }

    /**
     * Returns the new total after overwriting this id's count. For example, with {1:3, 2:4},
     * addCounter(1, 5) stores 5 and returns 9. When the toggle is off, nothing is stored and 0 is
     * returned.
     */
    public int addCounter(int cid, int count) {
        if (CacheCleaner.toggle.isOn()) {
            if (this.counters != null) {
                this.counters.put(cid, count);
            }
            int c = sumCounters();
            return c;
        }
        return 0;
    }

    /**
     * Null is ignored. Adding the same tracker twice keeps both entries, so getTrackerData calls
     * it twice.
     */
    public void addTracker(Tracker tracker) {
        if (CacheCleaner.toggle.isOn()) {
            if (tracker == null) {
                return;
            }
            this.collectors.add(tracker);
        }
    }

    public void collect(Bundle bundle) {
        if (CacheCleaner.toggle.isOn() && this.collector != null) {
            this.collector.applyStartupFlags(bundle);
        }
    }

    /**
     * Below API 20 this asks PowerManager. Otherwise it returns true if any display's state is not
     * 1. Any exception, including a null service, returns the value found so far. That is false if
     * the failure happens before the loop.
     */
    public final boolean isScreenOn(Context context) {
        boolean isOn = false;
        try {
            if (Build.VERSION.SDK_INT < 20) {
                return ((PowerManager) context.getSystemService(StringLookup.lookupString(""))).isScreenOn();
            }
            DisplayManager dm = (DisplayManager) context.getSystemService(StringLookup.lookupString(""));
            for (Display display : dm.getDisplays()) {
                // state 1 means the display is off
                boolean scans = display.getState() != 1;
                isOn |= scans;
            }
            return isOn;
        } catch (Exception e2) {
            return isOn;
        }
    }

    /**
     * Adds the values in index order. An empty or null array gives 0.
     */
    public final int sumCounters() {
        int count = 0;
        if (this.counters != null) {
            for (int i = 0; i < this.counters.size(); i++) {
                count += this.counters.valueAt(i);
            }
        }
        return count;
    }

    /**
     * Adds any string to keys, null included, with no toggle check.
     */
    public void setKeysUnused(String ke) {
        this.keys.add(ke);
    }

    /**
     * The preference flag makes the first block run once per install. It clears the stored long
     * only when device keys are ready and the holder is enabled. The CacheRecord block runs on
     * every call while a record is pending.
     */
    public final void initOnce() {
        if (!PrefsHelper.getBoolean(StringLookup.lookupString(""), false)) {
            if (DeviceKeys.isReady(AppContextHolder.getContext()) && AppContextHolder.isEnabled()) {
                ConfigValues.setStoredLong(0L);
            }
            PrefsHelper.putBoolean(StringLookup.lookupString(""), true);
        }
        if (CacheRecord.isPending()) {
            Bundle bundle = new Bundle();
            bundle.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
            bundle.putString(StringLookup.lookupString(""), ConfigHolder.getDeviceId());
            if (AppContextHolder.isEnabled()) {
                // The tag count is included only when the holder is enabled. Otherwise that key is
                // absent from the logged bundle.
                bundle.putInt(StringLookup.lookupString(""), UserTagManager.getTagCount());
            }
            Analytics.getInstance().logEvent(67301493, bundle);
        }
    }

    /**
     * When IdentityCache accepts the installer, a suffix is added to the module name. The event
     * then goes to the background dispatcher, whereas report sends it to the uploader unchanged.
     */
    public void reportWithPrefix(String mn, int en, Bundle bundle, int nt, int msgType, long et, boolean uploadNow, boolean flush, String vn, String channel) {
        String id = mn;
        if (IdentityCache.isExpectedInstaller(AppContextHolder.getContext())) {
            id = id + StringLookup.lookupString("");
        }
        EventRecord ev = buildEvent(en, id, bundle, nt, msgType, et, uploadNow, flush, vn, channel);
        this.dispatcher.enqueue(ev, msgType);
    }

    public void report(String mn, int en, Bundle bundle, int nt, int msgType, long et, boolean uploadNow, boolean flush, String vn, String channel) {
        EventRecord ev = buildEvent(en, mn, bundle, nt, msgType, et, uploadNow, flush, vn, channel);
        this.uploader.enqueueEvent(ev, msgType);
    }

    /**
     * Only schedules the trim on the uploader. The work happens later.
     */
    public void trim() {
        if (this.uploader != null) {
            this.uploader.scheduleTrim();
        }
    }

    /**
     * Only asks the uploader to schedule a flush. Nothing is written before this call returns.
     */
    public void flush() {
        if (this.uploader != null) {
            this.uploader.scheduleFlush();
        }
    }

    /**
     * The header fields come from the caller and AppContextHolder. A non-null caller Bundle is
     * changed in place, because the flags below are added to it. When bundle is null, a fresh
     * Bundle is used. The encoded payload is stored in EV.
     */
    public final EventRecord buildEvent(int en, String mn, Bundle bundle, int nt, int msgType, long t, boolean packMode, boolean changeState, String heads, String csContent) {
        boolean isEnabled = true;
        EventRecord ev = new EventRecord();
        ev.setEN(en);
        ev.setMN(mn);
        ev.setET(t);
        ev.setNT(ContextUtils.getContextCode(AppContextHolder.getContext()));
        ev.setVC(AppContextHolder.getVersionCode());
        ev.setVN(AppContextHolder.getVersionName());
        ev.setCI(AppContextHolder.getChannel());
        if (bundle == null) {
            bundle = new Bundle();
        }
        String enable = StringLookup.lookupString("");
        if (!ConfigValues.isEnabled()) {
            isEnabled = false;
        }
        // The flag is true unless ConfigValues reports disabled, so a caller value under the same
        // key is overwritten.
        bundle.putBoolean(enable, isEnabled);
        bundle.putBoolean(StringLookup.lookupString(""), SimOperatorInfo.hasSim(AppContextHolder.getContext()));
        ConfigRegistry.IdProvider idProvider = ConfigRegistry.getIdProvider();
        // The id is added only when a provider is registered and it returns a non-empty string.
        if (idProvider != null) {
            String netHash = idProvider.getId();
            if (!TextUtils.isEmpty(netHash)) {
                bundle.putString(StringLookup.lookupString(""), netHash);
            }
        }
        // The device key, the session key and a fixed marker are added only when IdentityCache
        // accepts the installer.
        if (IdentityCache.isExpectedInstaller(AppContextHolder.getContext())) {
            bundle.putString(StringLookup.lookupString(""), DeviceKeys.getDeviceKey(AppContextHolder.getContext()));
            bundle.putString(StringLookup.lookupString(""), DeviceKeys.getSessionKey());
            bundle.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
        }
        // Both strings are always put. A null here becomes a null bundle value, and the loop below
        // replaces it with the placeholder string.
        bundle.putString(StringLookup.lookupString(""), heads);
        bundle.putString(StringLookup.lookupString(""), csContent);
        JSONObject jSONObject = new JSONObject();
        // Each key is copied into the JSON object. A value JSONObject rejects throws
        // JSONException, and that key is simply left out.
        for (String key : bundle.keySet()) {
            try {
                if (bundle.get(key) == null) {
                    jSONObject.put(key, StringLookup.lookupString(""));
                } else {
                    jSONObject.put(key, bundle.get(key));
                }
            } catch (JSONException e) {
            }
        }
        try {
            // Base64 flag 2 is NO_WRAP, so the string has no line breaks. If the charset lookup
            // fails, the trace is printed and EV is left unset.
            ev.setEV(Base64.encodeToString(DeflateUtil.compress(jSONObject.toString().getBytes(StringLookup.lookupString(""))), 2));
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        return ev;
    }

    /**
     * Each tracker writes into its own Bundle, pre-sized for 20 entries. The Bundle is added to
     * parts before writeTo runs, so a checked exception still keeps whatever was written.
     */
    public Bundle getTrackerData() {
        int size = this.collectors.size();
        List<Bundle> parts = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            try {
                Bundle part = new Bundle(20);
                parts.add(part);
                this.collectors.get(i).writeTo(part);
            } catch (Exception e) {
                // only checked exceptions from a tracker are ignored
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }
            }
        }
        Bundle result = new Bundle();
        int count = parts.size();
        // Merging follows tracker order, so later keys win. For example, tracker A writing x=1 and
        // tracker B writing x=2 gives x=2.
        for (int i = 0; i < count; i++) {
            result.putAll(parts.get(i));
        }
        Bundle source = new Bundle();
        Bundle converted = new Bundle();
        try {
            // Each source fills the reused source Bundle, which is cleared after every pass.
            // converted is never cleared, so entries from earlier sources are merged again. An
            // exception stops the remaining sources but keeps what was merged so far.
            for (ConfigRegistry.Source entry : ConfigRegistry.getSources()) {
                entry.collect(source, AppContextHolder.getContext());
                BundleCopier.copy(converted, source);
                result.putAll(converted);
                source.clear();
            }
        } catch (Exception e) {
        }
        return result;
    }

    public EventUploader getUploader() {
        return this.uploader;
    }

    /** The app came to the front: the use time counts from now. */
    public void onForeground() {
        // This always resets the start point, whatever the screen state.
        this.startTime.set(SystemClock.elapsedRealtime());
    }

    /** The app went to the back: pending events are written out. */
    public void onBackground() {
        // Goes through flush, so writing is only scheduled on the uploader.
        flush();
    }

    /** Hands a set of state flags to the collector. */
    public void setFlags(int flags) {
        Bundle bundle = new Bundle();
        // Sent through collect, so nothing happens when the toggle is off or there is no
        // collector.
        bundle.putInt(StringLookup.lookupString(""), flags);
        collect(bundle);
    }
}
