// Stand-in for the stats SDK's tracker interface: a tracker adds its values to the stats bundle.
package sdk.version.core.tracker;

import android.os.Bundle;

public interface Tracker {
    void writeTo(Bundle bundle);
}
