/*
 * Lazily created singleton that sends an update request for an id at most once per configured
 * interval. register captures the context, listens for one broadcast action and runs
 * checkForUpdate on the executor, and the receiver repeats the check while nothing has been sent.
 * requestUpdate stamps the time, then posts the request. On result code 0 it stores the id and app
 * version and sets sent, which makes later checks return at once. On a failure it clears sent and
 * reports a sampled event.
 */
package app.support.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

import app.camera.home.StringLookup;

import app.cache.page.AppContextHolder;
import app.device.util.AppUtils;
import app.device.util.SampleBucket;
import network.http.HttpHelper;
import network.http.LazyValue;
import app.storage.PrefStore;
import network.api.TypedApiRequest;
import app.push.dispatch.MessageStore;

public class UpdateChecker {

    /**
     * The instance is created on the first getInstance call.
     */
    public static final LazyValue<UpdateChecker> LAZY_INSTANCE = new LazyValue<UpdateChecker>() {
        @Override
        public UpdateChecker create() {
            return new UpdateChecker();
        }
    };

    public Context context;
    public Bundle extras;

    /**
     * Set after a successful request and cleared on any failure; while it is true, checkForUpdate
     * returns at once.
     */
    public boolean sent = false;

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if (StringLookup.lookupString("").equals(action)) {
                if(!sent) {
                    checkForUpdate();
                }
            }
        }
    };

    public UpdateChecker() {
    }

    public static UpdateChecker getInstance() {
        return LAZY_INSTANCE.get();
    }

    public Bundle getExtras() {
        return extras;
    }

    public final void reportStats(){
        if(SampleBucket.isSampled(context, 1)) {
            Bundle extras = new Bundle();
            extras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
            extras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
            extras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
            extras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));

            PushSdk.getEventReporter().onEvent(67244405, extras);
        }
    }

    /**
     * Treats the stored timestamp as stale when it is missing or unparsable (time stays 0), when
     * it lies in the future, or when it is older than the interval. For example, 8 hours gives a
     * limit of 28,800,000 ms.
     */
    public final boolean isExpired() {
        long curTime = System.currentTimeMillis();
        long time = 0;

        try {
            time = Long.valueOf(PrefStore.get(context, StringLookup.lookupString("")));
        } catch (NumberFormatException e) {
        }

        int interval = ConfigUtils.getCheckIntervalHours();
        return curTime < time || curTime - time > interval * 60 * 60 * 1000;
    }

    public final void checkForUpdate() {
        if(TextUtils.isEmpty(AppContextHolder.getAppKey())){
            return;
        }

        if(sent){
            return;
        }

        // If the stored version differs from the current version code, the stored id and two
        // preference entries are cleared so a new id is fetched below. A non-numeric stored
        // version makes parseInt throw out of this method.
        String aocId = PrefStore.get(context, StringLookup.lookupString(""));
        String lastVersion = PrefStore.get(context, StringLookup.lookupString(""));
        if (!TextUtils.isEmpty(lastVersion)) {
            boolean newApp = AppContextHolder.getVersionCode() != Integer.parseInt(lastVersion);
            if(newApp) {
                app.net.util.ClientIdStore.clearStoredValue(aocId);
                PrefStore.put(StringLookup.lookupString(""), "");
                PrefStore.put(StringLookup.lookupString(""), "");
                aocId = null;
            }
        }

        // With a stored id, a request is sent only when expired. The code below runs only when no
        // id is stored.
        if (!TextUtils.isEmpty(aocId)) {
            if(isExpired()) {
                requestUpdate(aocId);
            }
            return;
        }

        if(!isExpired()){
            return;
        }

        // Without a stored id, one is taken from ClientIdStore, and if that is empty nothing is
        // sent.
        aocId = app.net.util.ClientIdStore.getStoredValue();
        if(TextUtils.isEmpty(aocId)) {
            return;
        }

        requestUpdate(aocId);
    }

    /**
     * Returns without scheduling anything when register has not yet set the context, the id is
     * empty, or there is no app key.
     */
    public void requestUpdate(final String aocId) {
        if(context == null || TextUtils.isEmpty(aocId) || TextUtils.isEmpty(AppContextHolder.getAppKey())){
            return;
        }

        // 线程池中请求更新
        ActivityResultLoginHandler.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // 记录本次请求时间
                PrefStore.put(StringLookup.lookupString(""), String.valueOf(System.currentTimeMillis()));

                MessageStore.request(context, AppContextHolder.getAppKey(), aocId, new TypedApiRequest(context) {
                    @Override
                    public void onSuccess(int resultCode, String message, JSONObject result, Bundle data) {
                        // Only result code 0 counts as success. Any other code is handled like an
                        // exception: sent is reset and stats are reported.
                        if (resultCode == 0) {
                            app.net.util.ClientIdStore.clearStoredValue("");
                            PrefStore.put(StringLookup.lookupString(""), aocId);
                            PrefStore.put(StringLookup.lookupString(""), String.valueOf(AppUtils.getAppVersion(getContext())));

                            sent = true;

                            if(SampleBucket.isSampled(context, 1)) {
                                Bundle extras = new Bundle();
                                extras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                                extras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                                extras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                                extras.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));

                                PushSdk.getEventReporter().onEvent(67244405, extras);
                            }
                        } else {
                            sent = false;
                            reportStats();
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        sent = false;
                        reportStats();
                    }
                });
            }
        });
    }

    /**
     * Must run before the other methods, because they read the context it sets. A failure to
     * register the receiver is swallowed. The first check runs on the executor after
     * HttpHelper.reset.
     */
    public void register() {
        context = AppContextHolder.getContext();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringLookup.lookupString(""));
        try {
            context.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
        }

        ActivityResultLoginHandler.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                HttpHelper.reset();
                checkForUpdate();
            }
        });
    }
}
