/*
 * Starts the push SDK and registers a listener that routes tapped notifications and supplies their
 * channel settings, but only when AppContextHolder reports debug. Internal links go to the
 * deep-link router tagged with the source "push". Other links open WebViewActivity in a new task,
 * with the title and URL as extras. An IntentChannel is set as the fallback callback after the
 * listener.
 */
package app.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

import zalnoTix.DeepLinkRouterActivity;
import zalnoTix.WebViewActivity;

import app.cache.page.AppContextHolder;
import app.push.sdk.core.notify.dispatch.NotifyChannel;
import app.push.notify.IntentChannel;
import app.push.notify.NotifyListener;
import app.push.notify.NotifyRegistry;
import app.support.util.PushSdk;

public final class PushRegistrar {

    /**
     * One shared Registrar, whose register method is the entry point for this setup.
     */
    public static final Registrar holder = new Registrar();

    public static final class Registrar {
        public final void register() {
            // Returns before any SDK call when isDebug() is false, so no start, listener or
            // fallback is set up in that case.
            if (!AppContextHolder.isDebug()) return;
            PushSdk.start(Integer.parseInt("0"), Integer.parseInt("0"), Integer.parseInt("0"), "https://push.example/v1/");
            NotifyRegistry.setListener(new NotifyListener() {
                @Override
                public void onNotified(String title, String url, boolean isInternal, String type) {
                    if (isInternal) {
                        DeepLinkRouterActivity.Router.openDeepLink(AppContextHolder.getContext(), url, -1, "push", true);
                    } else {
                        Intent intent = new Intent(AppContextHolder.getContext(), WebViewActivity.class);
                        // The holder's context is used here rather than an Activity, and starting
                        // an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("extra_title", title);
                        intent.putExtra("extra_url", url);
                        AppContextHolder.getContext().startActivity(intent);
                    }
                }

                @Override
                public NotifyChannel getChannel(int push_type) {
                    // A fresh NotifyChannel is built on each call, whatever push_type is passed.
                    NotifyChannel channel = new NotifyChannel();
                    // notification icon resources
                    channel.iconRes = 2131689472;
                    channel.largeIconRes = 2131689472;
                    // NotificationChannel exists only from API 26 (O). Below that, channelId and
                    // notificationChannel stay unset and only the icons are filled in.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        channel.channelId = "_push";
                        // channel name string resource
                        String name = AppContextHolder.getContext().getString(2131886999);
                        channel.notificationChannel = new NotificationChannel(channel.channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
                    }
                    return channel;
                }
            });
            PushSdk.setFallbackCallback(new IntentChannel());
        }
    }
}
