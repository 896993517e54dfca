// Stand-in for the stats SDK's bundle copier, which is not to be had here: it copies every value.
package sdk.version.core.prefs;

import android.os.Bundle;

public final class BundleCopier {
    public static void copy(Bundle to, Bundle from) {
        to.putAll(from);
    }
}
