/*
 * Returns an OAID from the vendor SDK, or null for a null context or when the SDK reports no
 * support.
 */
package app.oaid.supplier;

import android.content.Context;
import app.oaid.lib.core.api.OaidProvider;
import app.oaid.lib.core.vendor.VendorSdk;
import app.oaid.lib.core.debug.DebugLog;

/**
 * Vendor开头，使用厂商SDK进行封装的Wrapper
 */
public class VendorOaidProvider implements OaidProvider {

    @Override
    public String getOaid(final Context context) {
        if (context == null) {
            return null;
        }
        // This support check takes no context and runs on every call; the context is only passed
        // on when the OAID is read.
        final boolean isSupported = VendorSdk.isSupported();
        DebugLog.log("getOAID", "isSupported", isSupported);
        if (!isSupported) {
            return null;
        }
        return VendorSdk.getOaid(context);
    }

}
