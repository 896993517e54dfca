/*
 * Sends the device's push token to the server through MessageStore and sends it again only when
 * isRegistrationExpired reports the stored timestamp as stale. initialize must run first: it sets
 * the context that register and sendToken read, hooks a receiver that retries register, and queues
 * the first register on the shared executor. register picks either the token saved after a past
 * success or a pending token kept in the network preferences, and it drops the saved one after an
 * app version change. sendToken makes the call in the background and records the outcome in
 * registered.
 */
package app.support.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

import network.http.HttpHelper;
import network.http.LazyValue;
import network.api.TypedApiRequest;

import app.camera.home.StringLookup;
import app.push.dispatch.MessageStore;

import app.cache.page.AppContextHolder;
import app.device.util.AppUtils;
import app.device.util.SampleBucket;

public class PushRegistrar {

    public static final LazyValue<PushRegistrar> INSTANCE = new LazyValue<PushRegistrar>() {
        @Override
        public PushRegistrar create() {
            return new PushRegistrar();
        }
    };

    /**
     * Only a reply with code 0 sets this to true, and any failed reply or error sets it back to
     * false; register and the receiver skip all work while it is true.
     */
    public boolean registered = false;
    public PushRegistrar() {
    }

    public static PushRegistrar getInstance() {
        return INSTANCE.get();
    }

    /**
     * Runs on the main thread for broadcasts that match the action added in initialize.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (StringLookup.lookupString("").equals(action)) {
                if (!registered) {
                    register();
                }
            }
        }
    };

    /**
     * Stays null until initialize runs, and sendToken returns early while it is null.
     */
    public Context context;

    /**
     * Nothing happens without an app id or once registered is true; otherwise a saved or pending
     * token is sent only if isRegistrationExpired returns true.
     */
    public final void register() {
        if (TextUtils.isEmpty(AppContextHolder.getAppId())) {
            return;
        }
        // already registered in this run time
        if (registered) {
            return;
        }
        String token = app.storage.PrefStore.get(context, StringLookup.lookupString(""));
        String version = app.storage.PrefStore.get(context, StringLookup.lookupString(""));
        // Example: with a stored version of 41 and a current version code of 42, the saved token
        // moves to the pending slot, two stored values are blanked and token becomes null, so the
        // pending path below decides.
        if (!TextUtils.isEmpty(version)) {
            // a stored version that differs from the current one drops the stored token
            boolean versionChanged = AppContextHolder.getVersionCode() != Integer.parseInt(version);
            if (versionChanged) {
                app.net.util.PrefStore.setPushToken(token);
                app.storage.PrefStore.put(StringLookup.lookupString(""), "");
                app.storage.PrefStore.put(StringLookup.lookupString(""), "");
                token = null;
            }
        }
        if (!TextUtils.isEmpty(token)) {
            if (isRegistrationExpired()) {
                sendToken(token);
            }
        } else {
            // With no saved token and a fresh timestamp, any pending token waits for a later call.
            if (!isRegistrationExpired()) {
                return;
            }
            token = app.net.util.PrefStore.getPushToken();
            if (!TextUtils.isEmpty(token)) {
                sendToken(token);
            }
        }
    }

    /**
     * Example: with an interval of 24 hours the limit is 86,400,000 ms, and a stored 1,000 against
     * a clock of 90,000,000 differs by 89,999,000, so it reports expired.
     */
    public final boolean isRegistrationExpired() {
        long nowTimestamp = System.currentTimeMillis();
        long timestamp = 0;
        String timestampText = app.storage.PrefStore.get(context, StringLookup.lookupString(""));
        if (timestampText == null) {
            return true;
        }
        try {
            // An unparseable value leaves timestamp at 0, so the elapsed time is measured from the
            // epoch.
            timestamp = Long.parseLong(timestampText);
        } catch (NumberFormatException e) {
        }
        int interval = ConfigUtils.getCheckIntervalHours();
        // if the clock was set back after the timestamp was stored
        if (nowTimestamp < timestamp) {
            return true;
        }
        // if is expired
        if ((nowTimestamp - timestamp) > interval * 60 * 60 * 1000) {
            return true;
        }
        return false;
    }

    /**
     * Sends a four-field event to the event reporter, but only when
     * SampleBucket.isSampled(context, 1) is true; it is called after each failed attempt.
     */
    public final void reportState() {
        if (SampleBucket.isSampled(context, 1)) {
            Bundle bundle = new Bundle();
            bundle.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
            bundle.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
            bundle.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
            bundle.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
            PushSdk.getEventReporter().onEvent(67244405, bundle);
        }
    }

    /**
     * Returns at once when context is null, the token is empty or no app id is set; otherwise the
     * request runs on the shared executor.
     */
    public void sendToken(final String token) {
        if (context == null || TextUtils.isEmpty(token) || TextUtils.isEmpty(AppContextHolder.getAppId())) {
            return;
        }
        ActivityResultLoginHandler.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Written before the request is made, so the value is recorded whether or not the
                // request succeeds.
                app.storage.PrefStore.put(StringLookup.lookupString(""), String.valueOf(System.currentTimeMillis()));
                MessageStore.registerDevice(context, AppContextHolder.getAppId(), token, new TypedApiRequest(context) {

                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, Bundle bundle) {
                        // Only code 0 counts as success: the pending token is cleared, and the
                        // sent token and the current version code are saved for later version
                        // comparison.
                        if (code == 0) {
                            app.net.util.PrefStore.setPushToken("");
                            app.storage.PrefStore.put(StringLookup.lookupString(""), token);
                            app.storage.PrefStore.put(StringLookup.lookupString(""), "" + AppUtils.getVersionCode(getContext()));
                            registered = true;
                            if (SampleBucket.isSampled(context, 1)) {
                                Bundle bundle1 = new Bundle();
                                bundle1.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                                bundle1.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                                bundle1.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                                bundle1.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                                PushSdk.getEventReporter().onEvent(67244405, bundle1);
                            }
                        } else {
                            // response failed
                            registered = false;
                            reportState();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // response failed
                        registered = false;
                        reportState();
                    }
                });
            }
        });
    }

    /**
     * Takes its context from AppContextHolder; a failure to register the receiver is swallowed,
     * which leaves only the queued register call.
     */
    public void initialize() {
        context = AppContextHolder.getContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringLookup.lookupString(""));
        try {
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            //ignore
        }
        ActivityResultLoginHandler.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                HttpHelper.reset();
                register();
            }
        });
    }
}
