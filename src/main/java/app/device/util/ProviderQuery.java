package app.device.util;

import android.content.Context;

import app.camera.home.StringLookup;

/** Whether the device-id content provider that CommonHeaders reports is installed. */
public final class ProviderQuery {
    private ProviderQuery() {
    }

    public static boolean isAvailable(Context context) {
        String authority = StringLookup.lookupString("");
        return authority.length() > 0 && context.getPackageManager().resolveContentProvider(authority, 0) != null;
    }
}
