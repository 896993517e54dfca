/*
 * Returns an OAID from the alternate vendor SDK; a null context or a device the SDK reports as
 * unsupported yields null instead.
 */
package app.oaid.supplier;

import android.content.Context;
import app.oaid.lib.core.api.OaidProvider;
import app.oaid.lib.core.altvendor.AltVendorSdk;
import app.oaid.lib.core.debug.DebugLog;

/**
 * Alt开头，使用另一厂商SDK进行封装的Wrapper
 */
public class AltVendorOaidProvider implements OaidProvider {

    @Override
    public String getOaid(final Context context) {
        if (context == null) {
            return null;
        }
        // The support check runs on every call, so nothing is cached between calls.
        final boolean isSupported = AltVendorSdk.isSupported(context);
        DebugLog.log("getOAID", "isSupported", isSupported);
        if (!isSupported) {
            return null;
        }
        return AltVendorSdk.getOaid(context);
    }

}
