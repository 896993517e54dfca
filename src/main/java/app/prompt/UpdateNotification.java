/*
 * Shows an update notification for a plugin once its icon and banner images have been fetched.
 * show builds one NotificationParams and starts up to two asynchronous loads through the host's
 * ImageLoader. Each callback stores its bitmap and marks its slot in a shared two-flag array while
 * holding a lock on this object, and whichever load finishes second posts message 1 to a
 * main-looper Handler. That handler calls showNotification, which records the showing with
 * FrequencyLimiter only when NotificationHelper reports success. isAvailable combines the base
 * check, a ready app context, plugin compatibility and that same limiter.
 */
package app.prompt;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.update.dialog.ImageLoader;
import app.update.dialog.Predicate2;
import app.plugin.info.PluginInfo;
import app.cache.page.AppContextHolder;
import app.launcher.UpdateNotifier;
import app.image2.StatBundles;
import app.image2.StatReporter;
import app.update.notification.NotificationHelper;
import app.ratelimit.FrequencyLimiter;

/**
 * update notification implement
 *
 */
public class UpdateNotification extends BasePromptHandler {


    public UpdateNotification(Context context, String channelFrom) {
        super(context, channelFrom);
    }

    @Override
    public void show(final Context context, final PluginInfo pluginInfo, final PendingIntent intent, final Predicate2<Context> defaultDownload) {
        // The banner URL is read from pluginInfo.serviceName. TextUtils.isEmpty treats both null
        // and "" as empty, so either value means no banner load and a done flag that starts true.
        final String bannerUrl = pluginInfo.serviceName;
        boolean hasIcon = !TextUtils.isEmpty(pluginInfo.iconUrl);
        boolean hasBanner = !TextUtils.isEmpty(bannerUrl);
        // The notification is posted once both images have loaded or failed.
        final boolean[] done = {!hasIcon, !hasBanner};
        final ImageLoader imageLoader = PluginManager.getInstance().getHost().getImageLoader();
        // The install intent and params are built before any load starts and use the same request
        // code and action name, so the callbacks only have to fill in bitmaps.
        final PendingIntent installIntent = UpdateNotifier.createInstallIntent(context, pluginInfo, getRequestCode(), getActionName());
        // Both bitmaps start null, and the one params object is shared by both callbacks and the
        // handler message.
        final NotificationParams params = new NotificationParams(pluginInfo, intent, installIntent, null, null, getRequestCode(), getActionName());
        if (hasIcon && imageLoader != null) {
            imageLoader.load(context, pluginInfo.iconUrl, new ImageLoader.LoadCallback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    // The last bundle argument is 1 here and 0 in onError, so success and failure
                    // go out under the same report id.
                    StatReporter.report(67305333, StatBundles.imageLoadBundle(params.requestCode, pluginInfo.iconUrl, 1), true);
                    params.iconBitmap = bitmap;
                    synchronized (UpdateNotification.this) {
                        done[0] = true;
                        // Example: with an icon URL set and the banner empty, done starts as
                        // {false, true}, so this branch posts as soon as the icon arrives.
                        if (done[1]) {
                            handler.sendMessage(handler.obtainMessage(1, params));
                            // Clearing this flag after posting means a later banner callback finds
                            // done[0] false and posts no second message.
                            done[0] = false;
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // On failure the icon falls back to the application's own icon from
                    // ApplicationInfo.icon. It is decoded before the flag is set, so any posted
                    // params already hold it.
                    params.iconBitmap = BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
                    synchronized (UpdateNotification.this) {
                        done[0] = true;
                        if (done[1]) {
                            handler.sendMessage(handler.obtainMessage(1, params));
                            done[0] = false;
                        }
                    }
                    StatReporter.report(67305333, StatBundles.imageLoadBundle(params.requestCode, pluginInfo.iconUrl, 0), true);
                }
            });
        }
        if (hasBanner && imageLoader != null) {
            imageLoader.load(context, bannerUrl, new ImageLoader.LoadCallback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    StatReporter.report(67305333, StatBundles.imageLoadBundle(params.requestCode, pluginInfo.serviceName, 1), true);
                    params.bannerBitmap = bitmap;
                    synchronized (UpdateNotification.this) {
                        done[1] = true;
                        if (done[0]) {
                            handler.sendMessage(handler.obtainMessage(1, params));
                            // Clearing this flag after posting means a later icon callback finds
                            // done[1] false and posts no second message.
                            done[1] = false;
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // A failed banner leaves bannerBitmap null, and unlike the icon it gets no
                    // fallback image.
                    synchronized (UpdateNotification.this) {
                        done[1] = true;
                        if (done[0]) {
                            handler.sendMessage(handler.obtainMessage(1, params));
                            done[1] = false;
                        }
                    }

                    StatReporter.report(67305333, StatBundles.imageLoadBundle(params.requestCode, bannerUrl, 0), true);
                }
            });
        }
        // With no image to wait for, or no loader to fetch one, no callback is registered, so
        // this is the only place the message is sent.
        if((!hasIcon&&!hasBanner)||imageLoader==null){
            // If the loader is null while URLs are set, the params go out with both bitmaps still
            // null.
            handler.sendMessage(handler.obtainMessage(1, params));
        }

    }

    /**
     * The handler is bound to the main looper, so notification posting runs on the main thread
     * whichever thread delivers the image callbacks.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                NotificationParams params = (NotificationParams) msg.obj;
                // context here is a field inherited by this class, not the Context passed to show.
                showNotification(context, params);
            }

        }
    };

    /**
     * A showing is recorded with FrequencyLimiter only when showNotification returns true.
     * isAvailable checks that same limiter through canShow.
     */
    public final void showNotification(Context context, NotificationParams params) {
        boolean success = NotificationHelper.showNotification(context, params);
        if (success) {
            FrequencyLimiter.recordLastShown(context, params.info);
        }
    }

    @Override
    public boolean isAvailable(PluginInfo pluginInfo) {
        // The first two checks return early, and compatibility and the limiter are checked only
        // after both pass.
        boolean available = super.isAvailable(pluginInfo);
        if (!available) {
            return false;
        }
        boolean contextReady = AppContextHolder.isReady();
        if (!contextReady) {
            return false;
        }
        boolean compatible = pluginInfo.isCompatible();
        // canShow runs even for an incompatible plugin, because both values are computed before
        // they are combined with &&.
        boolean shown = FrequencyLimiter.canShow(context, pluginInfo);
        return (compatible && shown);

    }

    /**
     * The final fields are fixed at construction, while the two bitmaps stay mutable so the load
     * callbacks in show can fill them after the object exists.
     */
    public static class NotificationParams {
        public final PluginInfo info;
        public final PendingIntent intent;
        public final PendingIntent installIntent;
        public final long requestCode;
        public final String actionName;
        public Bitmap iconBitmap;
        public Bitmap bannerBitmap;

        public NotificationParams(PluginInfo pluginInfo, PendingIntent intent, PendingIntent installIntent, Bitmap iconBitmap, Bitmap bannerBitmap, long requestCode, String actionName) {
            this.iconBitmap = iconBitmap;
            this.bannerBitmap = bannerBitmap;
            this.info = pluginInfo;
            this.intent = intent;
            this.installIntent = installIntent;
            this.requestCode = requestCode;
            this.actionName = actionName;
        }
    }
}
