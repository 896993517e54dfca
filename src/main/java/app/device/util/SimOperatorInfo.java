/*
 * Only SIM_STATE_READY counts, so an absent, locked or unknown SIM, or no telephony service, gives
 * false.
 */
package app.device.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Whether the device has a usable SIM card. */
public final class SimOperatorInfo {
    public static boolean hasSim(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
