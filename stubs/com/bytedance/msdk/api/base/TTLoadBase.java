// Stand-in for the GroMore mediation SDK's loaded-ad base; see v2/ad/reward/GMRewardAd.
package com.bytedance.msdk.api.base;

import com.bytedance.msdk.api.GMAdEcpmInfo;

public abstract class TTLoadBase {
    public abstract GMAdEcpmInfo getShowEcpm();
}
