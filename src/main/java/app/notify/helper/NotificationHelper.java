/*
 * Turns a parsed push response into an Android notification. handle reports an event when
 * notifications are enabled and then branches on the response type. Type 1 loads the image URLs
 * through BitmapLoader and posts from its callback, type 2 posts a text-only notification at once,
 * and type 3 posts nothing. Both posting paths take a NotifyChannel from the registered listener
 * or from defaultConfig, and they use parsed.getTotal() as the notification id. They also attach a
 * PendingIntent from buildContentIntent, whose request code comes from SequenceGenerator's shared
 * counter.
 */
package app.notify.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera.home.StringLookup;
import app.support.util.PushSdk;
import app.cache.model2.CacheEntry;
import app.cache.model2.ParsedResponse;
import app.push.notify.NotifyListener;
import app.push.notify.NotifyRegistry;
import app.push.sdk.core.notify.builder.NotifyBuilder;
import app.push.sdk.core.notify.dispatch.NotifyChannel;
import app.push.sdk.launch.target.LaunchTarget;
import app.cache.page.AppContextHolder;

public class NotificationHelper {

    /**
     * Returns false only when parsed is null. Any non-null response returns true, including a type
     * outside 1 to 3, which matches no case and posts nothing.
     */
    public static boolean handle(final Context context,
                          final CacheEntry entry,
                          final ParsedResponse parsed,
                          final String tag,
                          final String message) {
        if (parsed != null) {
            // The event is sent only when notifications are enabled, but the type switch below
            // runs either way.
            if (NotifyBuilder.areEnabled(context)) {
                Bundle b = new Bundle();
                b.putString(StringLookup.lookupString(""),
                        StringLookup.lookupString(""));
                b.putString(StringLookup.lookupString(""),
                        StringLookup.lookupString(""));
                b.putString(StringLookup.lookupString(""),
                        tag);
                // The total is turned into text by concatenation, so 5 becomes "5". The same
                // number later serves as the notification id and as an intent extra.
                b.putString(StringLookup.lookupString(""),
                        "" + parsed.getTotal());
                b.putString(StringLookup.lookupString(""),
                        parsed.getTitle());
                b.putString(StringLookup.lookupString(""),
                        message);
                PushSdk.getEventReporter().onEvent(
                        67244405,
                        b);
            }
            // 1: load images first, 2: text-only notification, 3: no notification
            switch (parsed.getType()) {
                case 1: {
                    // Posting happens from the Glide callback, so the notification may appear
                    // after handle has already returned true.
                    loadAndShow(context, entry, parsed, tag, message);
                    break;
                }
                case 2: {
                    postSimple(context, entry, parsed, tag, message);
                    break;
                }
                case 3: {
                    doNothing();
                    break;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The bitmap from getImageUrl arrives as first and becomes image, and the one from
     * getBigImageUrl arrives as second and becomes largeIcon.
     */
    public static void loadAndShow(Context context,
                                    CacheEntry entry,
                                    ParsedResponse parsed,
                                    String tag,
                                    String message) {
        BitmapLoader.load(
                context,
                parsed.getImageUrl(),
                parsed.getBigImageUrl(),
                new BitmapLoader.BitmapCallback() {
                    @Override
                    public void onBitmapReady(@Nullable Bitmap first, @Nullable Bitmap second) {
                        onImageLoaded(context, entry, parsed, tag, first, second, message);
                    }
                });
    }

    /**
     * Either bitmap may be null when its request failed; largeIcon is also null when no big image
     * URL was given.
     */
    public static void onImageLoaded(Context context,
                              CacheEntry entry,
                              @NonNull ParsedResponse parsed,
                              String tag,
                              @Nullable Bitmap image,
                              @Nullable Bitmap largeIcon,
                              String message) {
        postWithImage(context, entry, parsed, tag, image, largeIcon, message);
    }

    public static void postWithImage(Context context,
                              @NonNull CacheEntry entry,
                              @NonNull ParsedResponse parsed,
                              @NonNull String tag,
                              @Nullable Bitmap image,
                              @Nullable Bitmap largeIconBitmap,
                              @NonNull String message) {
        // The id becomes the title, and a non-empty description replaces the name as body. For
        // example, name "A" with description "B" gives body "B", while an empty description leaves
        // "A".
        String title = parsed.getId();
        String body = parsed.getName();
        String description = parsed.getDescription();
        if (!TextUtils.isEmpty(description)) {
            body = description;
        }
        NotifyChannel config = null;
        int id = parsed.getTotal();
        // A registered listener may supply a channel for this notification id. A missing listener
        // or a null result falls back to defaultConfig, so config is non-null from here on.
        NotifyListener listener = NotifyRegistry.getListener();
        if (listener != null) {
            config = listener.getChannel(id);
        }
        if (config == null) {
            config = defaultConfig();
        }
        // A downloaded large icon takes precedence. Otherwise the channel's resource is decoded,
        // but only when largeIconRes is non-zero, so largeIconBitmap stays null if neither exists.
        if (largeIconBitmap == null && config.largeIconRes != 0) {
            largeIconBitmap = BitmapFactory.decodeResource(context.getResources(), config.largeIconRes);
        }
        int iconRes = config.iconRes;
        // Without an image bitmap a plain notification is posted; with one,
        // postNotificationWithImage receives it as an extra argument.
        if (image == null) {
            // Notification channels exist only from Android O on, so older versions get an empty
            // channel id and a null channel instead of the config's values.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotifyBuilder.postNotification(context,
                        id,
                        title,
                        body,
                        iconRes,
                        largeIconBitmap,
                        title,
                        buildContentIntent(context, entry, parsed, tag, message),
                        config.channelId,
                        (NotificationChannel) config.notificationChannel,
                        parsed.getFlags());
            } else {
                NotifyBuilder.postNotification(context,
                        id,
                        title,
                        body,
                        iconRes,
                        largeIconBitmap,
                        title,
                        buildContentIntent(context, entry, parsed, tag, message),
                        "",
                        null,
                        parsed.getFlags());
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotifyBuilder.postNotificationWithImage(context,
                        id,
                        image,
                        title,
                        body,
                        iconRes,
                        largeIconBitmap,
                        title,
                        buildContentIntent(context, entry, parsed, tag, message),
                        config.channelId,
                        (NotificationChannel) config.notificationChannel,
                        parsed.getFlags());
            } else {
                NotifyBuilder.postNotificationWithImage(context,
                        id,
                        image,
                        title,
                        body,
                        iconRes,
                        largeIconBitmap,
                        title,
                        buildContentIntent(context, entry, parsed, tag, message),
                        "",
                        null,
                        parsed.getFlags());
            }
        }
    }

    public static void postSimple(Context context,
                           @NonNull CacheEntry entry,
                           @NonNull ParsedResponse parsed,
                           @NonNull String tag,
                           @NonNull String message) {
        String title = parsed.getId();
        // Unlike postWithImage, the body here is the description alone, with no fallback to the
        // name. The large icon is always decoded from the channel resource, because no bitmaps are
        // loaded on this path.
        String body = parsed.getDescription();
        NotifyChannel config;
        int id = parsed.getTotal();
        NotifyListener listener = NotifyRegistry.getListener();
        if (listener != null) {
            config = listener.getChannel(id);
        } else {
            config = null;
        }
        if (config == null) {
            config = defaultConfig();
        }
        int iconRes = config.iconRes;
        Bitmap largeIconBitmap = BitmapFactory.decodeResource(
                context.getResources(),
                config.largeIconRes);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotifyBuilder.postNotification(context,
                    id,
                    title,
                    body,
                    iconRes,
                    largeIconBitmap,
                    title,
                    buildContentIntent(context, entry, parsed, tag, message),
                    config.channelId,
                    (NotificationChannel) config.notificationChannel,
                    parsed.getFlags());
        } else {
            NotifyBuilder.postNotification(context,
                    id,
                    title,
                    body,
                    iconRes,
                    largeIconBitmap,
                    title,
                    buildContentIntent(context, entry, parsed, tag, message),
                    "",
                    null,
                    parsed.getFlags());
        }
    }

    /**
     * Builds the fallback channel used when no listener supplies one. It sets the app's default
     * icon on every version and adds a default-importance NotificationChannel on Android O and
     * later; below O, channelId and notificationChannel are not assigned.
     */
    public static NotifyChannel defaultConfig() {
        NotifyChannel config = new NotifyChannel();
        config.iconRes = AppContextHolder.getDefaultIcon();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            config.channelId = StringLookup.lookupString("");
            String name = StringLookup.lookupString("");
            String description = StringLookup.lookupString("");
            NotificationChannel channel = new NotificationChannel(
                    config.channelId,
                    name,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(description);
            config.notificationChannel = channel;
        }
        return config;
    }

    /**
     * Builds the tap action: an Intent to the launch activity carrying the tag, response id,
     * total, title, message and entry summary as extras. handle's tag and message arrive here as
     * message1 and message2.
     */
    public static PendingIntent buildContentIntent(Context context,
                                                    @NonNull CacheEntry entry,
                                                    @NonNull ParsedResponse parsed,
                                                    @NonNull String message1,
                                                    @NonNull String message2) {
        Intent intent = new Intent(context, LaunchTarget.activityClass());
        Bundle bundle = new Bundle();
        bundle.putString(StringLookup.lookupString(""), message1);
        bundle.putString(StringLookup.lookupString(""), parsed.getId());
        bundle.putInt(StringLookup.lookupString(""), parsed.getTotal());
        bundle.putString(StringLookup.lookupString(""), parsed.getTitle());
        bundle.putString(StringLookup.lookupString(""), message2);
        bundle.putString(StringLookup.lookupString(""), entry.getSummary());
        // FLAG_ACTIVITY_NEW_TASK is needed because the context here may not be an activity.
        // CLEAR_TASK drops any existing task of that activity, so it starts fresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtras(bundle);
        int flags;
        // Android 12 (S) and later require an explicit mutability flag, so FLAG_IMMUTABLE is used
        // there. API 19 replaces a matching PendingIntent, and the other versions update its
        // extras in place.
        if (Build.VERSION.SDK_INT == 19) {
            flags = PendingIntent.FLAG_CANCEL_CURRENT;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        // PendingIntents that differ only in extras count as equal, so each call takes a fresh
        // request code from SequenceGenerator. Without it, a newer notification would reuse or
        // overwrite an older one's extras. Starting from the initial counter of 1, the first call
        // gets 2 and the next gets 3.
        return PendingIntent.getActivity(context,
                SequenceGenerator.nextSequence(0),
                intent,
                flags);
    }

    /**
     * Type 3 routes here, and no notification is posted.
     */
    public static void doNothing() {

    }
}
