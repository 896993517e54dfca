/*
 * Static holder for the notification listener and channel ID set. Each setListener call also
 * registers a new IntentChannel as PushSdk's fallback callback.
 */
package app.push.notify;

import java.util.HashSet;

import app.support.util.PushSdk;

public class NotifyRegistry {
  public static volatile HashSet<Integer> channelIds;
  public static NotifyListener listener;

  public static NotifyListener getListener() {
    return listener;
  }

  public static HashSet<Integer> getChannelIds() {
    return channelIds;
  }

  public static void setListener(NotifyListener listener) {
    NotifyRegistry.listener = listener;
    PushSdk.setFallbackCallback(new IntentChannel());
  }
}
