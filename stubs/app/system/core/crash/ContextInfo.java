// Stand-in for the crash-report SDK's description of the crashed app (see app/cache4/CrashCore).
package app.system.core.crash;

import android.content.Context;
import android.content.res.Configuration;

public final class ContextInfo {
    private ContextInfo() {
    }

    public static String describe(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.getLocales().toLanguageTags() + " " + configuration.orientation;
    }
}
