// Stand-in for the OAID SDK's provider type, which is not to be had here: one way of reading the
// phone maker's advertising id.
package app.oaid.lib.core.api;

import android.content.Context;

public interface OaidProvider {
    String getOaid(Context context);
}
