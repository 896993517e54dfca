// Stand-in for the remote settings SDK's start-up, which is not to be had here: nothing is fetched.
package app.core.system.app;

import android.app.Application;

public final class ConfigBase {
    public static void init(Application application) {
    }
}
