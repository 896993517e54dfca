// Stand-in for the JPush push SDK's callback type (see JPushInit).
package com.wasp.sdk.jpush;

import android.content.Context;
import android.content.Intent;

/**
 * Every callback does nothing by default; subclasses override only those they need.
 */
public abstract class JPushCallback {
    public void onOfflineMessageClicked(Context context, JOfflineMessage message) {}
    public void onCustomMessageArrived(Context context, JCustomMessage message) {}
    public void onMultiActionClicked(Context context, Intent intent) {}
    public void onNotifyMessageArrived(Context context, JNotificationMessage message) {}
    public void onNotifyMessageOpened(Context context, JNotificationMessage message) {}
    public void onNotifyTokenArrived(Context context, String token) {}
}
