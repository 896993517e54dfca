/*
 * Connects the JPush SDK to the app: init2 initializes the SDK with the application and then
 * installs one callback object. Every callback first forwards to the static listener when one is
 * set and then does its built-in work. Offline-message clicks and custom messages are parsed into
 * CacheEntry objects, broadcast, and reported as events carrying the entry's type and data. A new
 * token from the SDK is handed to PushRegistrar when it differs from the cached one.
 */
package push.core.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.wasp.sdk.jpush.JCustomMessage;
import com.wasp.sdk.jpush.JNotificationMessage;
import com.wasp.sdk.jpush.JOfflineMessage;
import com.wasp.sdk.jpush.JPushCallback;
import com.wasp.sdk.jpush.JPushInit;

import app.cache.json.ItemParser;
import app.cache.model2.CacheEntry;
import app.cache.page.AppContextHolder;
import app.device.util.SampleBucket;
import app.support.util.PushRegistrar;
import app.support.util.PushSdk;

import app.camera.home.StringLookup;

public class PushMessageHandler {

    /**
     * Public and static, so callers assign it directly; while it is null, the callbacks do only
     * their built-in handling.
     */
    public static PushMessageListener listener;

    public static void init2() {
        // Uses the Application from AppContextHolder, which must be set before this runs.
        JPushInit.getInstance().init(AppContextHolder.getApplication());
        registerCallback();
    }

    public static PushMessageListener getListener() {
        return listener;
    }

    public static void registerCallback() {
        JPushInit.getInstance().registerJPushCallback(new JPushCallback() {
            @Override
            public void onOfflineMessageClicked(Context context, JOfflineMessage jOfflineMessage) {
                // call external listener
                if (getListener() != null) {
                    getListener().onOfflineMessageClicked(context, jOfflineMessage);
                }
                // Only entries with a non-empty id are broadcast with broadcastUpdate and
                // reported.
                CacheEntry cacheEntry = ItemParser.parseExtras(jOfflineMessage.msgExtras);
                if (!TextUtils.isEmpty(cacheEntry.id)) {
                    cacheEntry.broadcastUpdate();
                    Bundle bundle = new Bundle();
                    bundle.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                    bundle.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                    bundle.putString(StringLookup.lookupString(""), cacheEntry.type);
                    bundle.putString(StringLookup.lookupString(""), cacheEntry.data);
                    PushSdk.getEventReporter().onEvent(67244405, bundle);
                }
            }

            @Override
            public void onCustomMessageArrived(Context context, JCustomMessage jCustomMessage) {
                // call external listener
                if (getListener() != null) {
                    getListener().onCustomMessageArrived(context, jCustomMessage);
                }

                CacheEntry cacheEntry = null;
                // A null or empty message is not parsed; any non-null entry is broadcast with
                // broadcastChange whatever its id, then reported with its type and data.
                if (jCustomMessage.message != null && !TextUtils.isEmpty(jCustomMessage.message)) {
                    cacheEntry = ItemParser.parse(jCustomMessage.message);
                }
                if (cacheEntry != null) {
                    cacheEntry.broadcastChange();
                    Bundle bundle = new Bundle();
                    bundle.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                    bundle.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                    bundle.putString(StringLookup.lookupString(""), cacheEntry.type);
                    bundle.putString(StringLookup.lookupString(""), cacheEntry.data);
                    PushSdk.getEventReporter().onEvent(67244405, bundle);
                }
            }

            @Override
            public void onMultiActionClicked(Context context, Intent intent) {
                // The multi-action and notification callbacks only forward to the listener and do
                // nothing else.
                if (getListener() != null) {
                    getListener().onMultiActionClicked(context, intent);
                }
            }

            @Override
            public void onNotifyMessageArrived(Context context, JNotificationMessage jNotificationMessage) {
                if (getListener() != null) {
                    getListener().onNotifyMessageArrived(context, jNotificationMessage);
                }
            }

            @Override
            public void onNotifyMessageOpened(Context context, JNotificationMessage jNotificationMessage) {
                if (getListener() != null) {
                    getListener().onNotifyMessageOpened(context, jNotificationMessage);
                }
            }

            @Override
            public void onNotifyTokenArrived(Context context, String s) {
                // An empty token is ignored entirely, including the event report below.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                String tokenCache = app.storage.PrefStore.get(AppContextHolder.getContext(), StringLookup.lookupString(""));
                // When no token is cached or the new one differs, it becomes the pending token,
                // one stored value is blanked and PushRegistrar sends it; if initialize has not
                // set the registrar's context, sendToken does nothing and the pending token waits
                // for a later register.
                if (TextUtils.isEmpty(tokenCache) || !tokenCache.equals(s)) {
                    app.net.util.PrefStore.setPushToken(s);
                    app.storage.PrefStore.put(StringLookup.lookupString(""), "");
                    PushRegistrar.getInstance().sendToken(s);
                }
                // This event is reported for every non-empty token, changed or not, when sampling
                // allows.
                if (SampleBucket.isSampled(context, 1)) {
                    Bundle values1 = new Bundle();
                    values1.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                    values1.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                    PushSdk.getEventReporter().onEvent(67244405, values1);
                }
            }
        });
    }
}
