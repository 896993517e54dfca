package app.ads;

import android.content.Context;
import android.text.TextUtils;

import app.cache.page.AppContextHolder;
import app.device.util.DeviceChecks;
import app.oaid.lib.core.api.OaidProvider;
import app.oaid.supplier.AltVendorOaidProvider;
import app.oaid.supplier.CachedOaidProvider;
import app.oaid.supplier.VendorOaidProvider;

/**
 * The device's advertising id (OAID): the first that the OAID suppliers give, read only after the
 * privacy agreement; empty when none gives one.
 */
public final class AdvertisingId {
    private static final OaidProvider[] SUPPLIERS = {
            new CachedOaidProvider(), new VendorOaidProvider(), new AltVendorOaidProvider()};

    public static String getId() {
        Context context = AppContextHolder.getContext();
        if (context == null || DeviceChecks.isBlocked()) {
            return "";
        }
        for (OaidProvider supplier : SUPPLIERS) {
            String id = supplier.getOaid(context);
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return "";
    }
}
