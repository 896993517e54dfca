/*
 * Builds and posts a platform notification, optionally pairing it with an in-app overlay. The
 * nested Builder sets up a notification channel on Android O and later, collects content into a
 * Notification.Builder, and turns the result into a HeadsUpNotifier that holds the notification,
 * its manager and the heads-up views. Calling notifyId posts the notification. When the builder's
 * fallback flag was set, it also shows a NotificationOverlay on the main thread. That overlay gets
 * a refresh 5000 ms after it appears and again after each settled drag, and pending refreshes are
 * cancelled when it is dismissed.
 */
package app.notification.ui;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import app.camera.home.StringLookup;
import app.overlay.notification.NotificationOverlay;
import app.overlay.notification.OverlayBase;

public class HeadsUpNotifier {

    public Context context;
    public Notification notification;
    public NotificationManager manager;
    public RemoteViews views;

    /**
     * Holds at most one overlay at a time, because showOverlay dismisses any earlier one before
     * creating the next.
     */
    public NotificationOverlay overlay;

    public boolean refreshPending = false;
    /**
     * Bound to the main looper, so showOverlay and the refresh both run on the UI thread whichever
     * thread calls notifyId.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted once per trigger and never reposts itself; the null check covers a refresh that fires
     * after the overlay was dismissed and cleared.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (overlay != null) {
                overlay.refresh();
            }
        }
    };

    /**
     * The views argument may be null and is passed unchanged to each overlay that showOverlay
     * builds.
     */
    public HeadsUpNotifier(Context context, Notification notification, @Nullable RemoteViews views) {
        this.context = context;
        this.notification = notification;
        this.views = views;
        manager = (NotificationManager) context.getSystemService(StringLookup.lookupString(""));
        // The hidden service name is blank here: the manager is then asked for by its class.
        if (manager == null) manager = context.getSystemService(NotificationManager.class);
    }

    public void notifyId(int id) {
        manager.notify(id, notification);

        // The overlay is posted rather than shown inline so that it is always created on the main
        // looper after the platform notify call.
        if (refreshPending) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showOverlay();
                }
            });
        }
    }

    public final void showOverlay() {
        if (overlay != null) {
            // The old listener is cleared before dismissing, so its onDismiss cannot null out or
            // cancel refreshes for the overlay created next.
            overlay.setOnDismissListener(null);
            overlay.dismiss();
            overlay = null;
        }

        overlay = new NotificationOverlay(context, views, notification);
        overlay.setOnDismissListener(new OverlayBase.DismissListener() {
            @Override
            public void onDismiss() {
                overlay.reset();
                overlay = null;
                handler.removeCallbacks(refreshRunnable);
            }
        });

        // Each settled drag restarts the 5000 ms countdown, so a refresh comes five seconds after
        // the last drag rather than after the first showing.
        overlay.setStateDraggingListener(new NotificationOverlay.DragStateListener() {
            @Override
            public void onDragSettled() {
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 5000);
            }
        });
        overlay.show();
        handler.postDelayed(refreshRunnable, 5000);
    }

    public static class Builder {
        public Notification.Builder builder;
        public Context appContext;
        public RemoteViews contentView;
        public RemoteViews bigContentView;
        public RemoteViews headsUpView;
        public HeadsUpNotifier notifier;
        public final NotificationManager manager;
        public Notification notification;
        public int smallIcon;
        public CharSequence title;
        public CharSequence text;
        /**
         * Priority and defaults start at -1 to mean "never set", which build() checks before
         * applying its own values.
         */
        public int priority;
        public int defaults;
        /**
         * No setter touches these flags, so callers set them directly before build(); contentView
         * and bigContentView are applied only while their flag is true.
         */
        public boolean useCustomContent = false;
        public boolean useBigContent = false;
        public boolean buildHeadUpFallback = false;

        public Builder(Context context, @Nullable String channelId) {
            defaults = -1;
            priority = -1;
            appContext = context.getApplicationContext();
            NotificationManager named = (NotificationManager) appContext.getSystemService(StringLookup.lookupString(""));
            manager = named != null ? named : appContext.getSystemService(NotificationManager.class);
            // Channels exist only from O onward, and with no manager the builder is made without a
            // channel id.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                if (manager != null) {
                    // An empty or null id falls back to the looked-up default channel, which is
                    // created at IMPORTANCE_HIGH if the manager does not have it yet.
                    if (TextUtils.isEmpty(channelId)) {
                        if (manager.getNotificationChannel(StringLookup.lookupString("")) == null) {
                            createChannel(StringLookup.lookupString(""), StringLookup.lookupString(""), NotificationManager.IMPORTANCE_HIGH);
                        }
                        builder = new Notification.Builder(appContext, StringLookup.lookupString(""));
                    } else {
                        if (manager.getNotificationChannel(channelId) == null) {
                            // A caller-supplied id that is not registered yet is created with that
                            // same id as its visible name.
                            createChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
                        }
                        builder = new Notification.Builder(appContext, channelId);
                    }
                } else {
                    builder = new Notification.Builder(appContext);
                }
            } else {
                builder = new Notification.Builder(appContext);
            }
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            smallIcon = icon;
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setInfo(CharSequence info) {
            // From N the text goes to the sub-text slot, and below N to the content-info slot.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setSubText(info);
            } else {
                builder.setContentInfo(info);
            }
            return this;
        }

        public Builder setDeleteIntent(PendingIntent intent) {
            builder.setDeleteIntent(intent);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            builder.setContentTitle(title);
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            builder.setContentText(text);
            return this;
        }

        public Builder setDefaults(int defaults) {
            this.defaults = defaults;
            builder.setDefaults(defaults);
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public Builder setWhen(long when) {
            // On N and later the timestamp display is also switched on explicitly, alongside the
            // time value.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setShowWhen(true);
            }
            builder.setWhen(when);
            return this;
        }

        public Builder setGroup(String group) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
                builder.setGroup(group);
            }
            return this;
        }


        public Builder setProgress(int max, int progress, boolean indeterminate) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                builder.setProgress(max, progress, indeterminate);
            }
            return this;
        }

        @Deprecated
        public Builder setPriority(int priority) {
            // Recording the value stops build() from replacing it with PRIORITY_HIGH.
            this.priority = priority;
            builder.setPriority(priority);
            return this;
        }

        @TargetApi(Build.VERSION_CODES.O)
        public final void createChannel(String id, String desc, int importance) {
            NotificationChannel channel = new NotificationChannel(id, desc, importance);
            manager.createNotificationChannel(channel);
        }

        public Builder setVibrate(long[] pattern) {
            // When a channel id is present on O or later, the pattern is set on the
            // NotificationChannel object the manager returns, and the builder is left untouched;
            // an unknown channel means nothing is set. Below O getChannelId returns an empty
            // string, so the builder path is taken.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && !TextUtils.isEmpty(getChannelId())) {
                NotificationChannel channel = manager.getNotificationChannel(getChannelId());
                if (channel != null) {
                    channel.setVibrationPattern(pattern);
                }
            } else {
                builder.setVibrate(pattern);
            }
            return this;
        }

        public Builder setSound(Uri sound) {
            // Follows the same channel-or-builder choice as setVibrate, using the default audio
            // attributes on the channel path.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && !TextUtils.isEmpty(getChannelId())) {
                NotificationChannel channel = manager.getNotificationChannel(getChannelId());
                if (channel != null) {
                    channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                }
            } else {
                builder.setSound(sound);
            }
            return this;
        }

        public Builder setCustomHeadsUpContentView(RemoteViews headsUpContentView) {
            // The view is always stored, because build() copies it into the notification on
            // Lollipop and later and passes it to the notifier whatever the version.
            headsUpView = headsUpContentView;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                builder.setCustomHeadsUpContentView(headsUpContentView);
            }
            return this;
        }

        public Builder setOnlyAlertOnce(boolean alertOnce) {
            builder.setOnlyAlertOnce(alertOnce);
            return this;
        }


        public HeadsUpNotifier build() {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                    // Example: if setPriority was never called, priority stays -1, so on APIs 21
                    // to 25 the notification gets PRIORITY_HIGH.
                    if (priority == -1) {
                        builder.setPriority(Notification.PRIORITY_HIGH);
                    }
                    // The unset sentinel -1 is the value of Notification.DEFAULT_ALL, so an
                    // untouched builder gets every default.
                    if (defaults == -1) {
                        builder.setDefaults(defaults);
                    }
                }
            }
            notification = builder.build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notification.headsUpContentView = headsUpView;
            } else if (buildHeadUpFallback){
                // Build heads up notification
                buildHeadUpView();
            }

            if (useCustomContent) {
                notification.contentView = contentView;
            }

            if (useBigContent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification.bigContentView = bigContentView;
            }

            notifier = new HeadsUpNotifier(appContext, notification, headsUpView);
            // The fallback flag decides whether notifyId also shows the overlay.
            notifier.refreshPending = buildHeadUpFallback;
            return notifier;
        }

        /**
         * Returns null until build() has run.
         */
        public Notification getNotification() {
            return notification;
        }

        public final void buildHeadUpView() {
            // Nothing is generated when a heads-up view was already supplied or when no small icon
            // was set (still 0); title and text are used as stored and may be null.
            if (headsUpView != null) return;
            if (smallIcon == 0) return;
            RemoteViews views = new RemoteViews(appContext.getPackageName(), LayoutIds.notification_default_head_up);
            views.setImageViewResource(ViewIds.img_icon_hide, smallIcon);
            views.setTextViewText(ViewIds.tv_title_normal, title);
            views.setTextViewText(ViewIds.tv_content_normal, text);
            setCustomHeadsUpContentView(views);
        }

        public String getChannelId() {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Before build() there is no notification yet, so each call builds a temporary one
                // just to read its channel id.
                return (notification != null ? notification : builder.build()).getChannelId();
            }
            return "";
        }
    }
}
