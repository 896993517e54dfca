/*
 * Base for ways of handling a pushed cache entry. Subclasses supply the channel IDs and the
 * notification and intent actions, while dispatch fixes the order: show the notification, then
 * mark the entry read through MessageStore.
 */
package app.push.dispatch;

import android.content.Context;

import app.cache.model2.CacheEntry;
import app.cache.model2.ParsedResponse;

/**
 * 通知渠道, 表示以某种方式处理消息
 */
public abstract class Channel {
  /**
   * 处理信息的 Channel ID
   *
   * @return 如果不处理任何消息, 返回 null, 否则返回 Channel ID 数组
   */
  public final int[] getChannelIds() {
    return getDefaultChannelIds();
  }

  public abstract void sendNotification(
      CacheEntry entry, ParsedResponse parsedResponse, Context context);

  public abstract void sendIntent(
      CacheEntry entry, ParsedResponse parsedResponse, Context context);

  public abstract int[] getDefaultChannelIds();

  public void dispatch(
      CacheEntry entry, ParsedResponse parsedResponse, Context context) {
    sendNotification(entry, parsedResponse, context);
    // 发送并标记已读
    MessageStore.markEntryAsRead(context, entry);
  }

  public final boolean isEmpty() {
    // True for a null or zero-length array, so a subclass returning {0} is not empty.
    return getChannelIds() == null || getChannelIds().length == 0;
  }
}
