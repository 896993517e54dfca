/*
 * Receives the JPush events that PushMessageHandler forwards before its own handling:
 * offline-message clicks, custom messages, notification arrival and opening, and multi-action
 * clicks, each with the Context the SDK supplied.
 */
package push.core.callback;

import android.content.Context;
import android.content.Intent;

import com.wasp.sdk.jpush.JCustomMessage;
import com.wasp.sdk.jpush.JNotificationMessage;
import com.wasp.sdk.jpush.JOfflineMessage;

public interface PushMessageListener {
    void onOfflineMessageClicked(Context context, JOfflineMessage jOfflineMessage);
    void onCustomMessageArrived(Context context, JCustomMessage jCustomMessage);
    void onNotifyMessageArrived(Context context, JNotificationMessage jNotificationMessage);
    void onNotifyMessageOpened(Context context, JNotificationMessage jNotificationMessage);
    void onMultiActionClicked(Context context, Intent intent);
}
