package app.push.notify;

import app.push.sdk.core.notify.dispatch.NotifyChannel;

/**
 * 通知回调
 */
public interface NotifyListener {
  /**
   * 获取 channelId 对应的通道
   * @param channelId 用来区分通道类型
   */
  NotifyChannel getChannel(int channelId);

  void onNotified(String title, String message, boolean removable, String intent);
}
