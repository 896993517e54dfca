// Stand-in for the mediation SDK's preloaded ad layout (the SDK is not served): a container made
// before the page opens, the ids of its parts, and how long it may wait.
package sdk.ads.core.render;

import android.os.SystemClock;
import android.view.ViewGroup;

public class CacheRecord {
    public ViewGroup container;
    public int containerId;
    public int titleId;
    public int summaryId;
    public int iconId;
    public int mediaId;
    public int ctaId;
    public int choiceId;
    public int skipViewId;
    public long expiresAt = Long.MAX_VALUE;

    public boolean isExpired() {
        return SystemClock.elapsedRealtime() > expiresAt;
    }
}
