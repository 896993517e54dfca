package app.device.util;

import android.content.Context;

public final class ServiceHelper {
    /// A system service from the application context, so no activity is held.
    public static Object getAppSystemService(Context context, String name) {
        return context.getApplicationContext().getSystemService(name);
    }
}
