/*
 * Channel that handles an entry itself: sendNotification shows it through NotificationHelper, and
 * sendIntent fires its content intent at once. Channel ID 0 makes isEmpty false, and the inherited
 * dispatch shows the notification and then marks the entry read.
 */
package app.push.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import app.push.dispatch.Channel;
import app.cache.json.ResponseParser;
import app.cache.model2.CacheEntry;
import app.cache.model2.ParsedResponse;
import app.notify.helper.NotificationHelper;

/**
 * 直接跳转到 Intent 对应的 Activity
 */
public class IntentChannel extends Channel {
  @Override
  public void sendNotification(
      CacheEntry entry, ParsedResponse parsedResponse, Context context) {
    // The parsedResponse argument is unused here, and entry.json is parsed anew; an entry with no
    // JSON shows nothing.
    if (entry != null && !TextUtils.isEmpty(entry.json)) {
      NotificationHelper.handle(context, entry, ResponseParser.parse(entry.json),
          entry.title, entry.data);
    }
  }

  @Override
  public void sendIntent(
      CacheEntry entry, ParsedResponse parsedResponse, Context context) {
    if (entry != null) {
      PendingIntent pendingIntent = NotificationHelper.buildContentIntent(context,
          entry, parsedResponse, entry.title, entry.data);
      try {
        // A cancelled PendingIntent is ignored, so nothing opens and no error reaches the caller.
        pendingIntent.send();
      } catch (PendingIntent.CanceledException ignored) {
      }
    }
  }

  @Override
  public int[] getDefaultChannelIds() {
    return new int[] { 0 };
  }
}
