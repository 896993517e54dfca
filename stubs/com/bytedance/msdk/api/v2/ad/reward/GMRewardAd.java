// Stand-in for the GroMore mediation SDK's rewarded video, which is not to be had here: no ad
// network reaches this machine, so a load finds no ad and fails with NO_FILL. Only a test's own
// call to offerOneAd gives the next load one ad, which shows at once: shown, reward verified,
// video complete, closed.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd extends TTLoadBase {
    public static final int NO_FILL = 1;
    private static GMAdEcpmInfo offered;

    private final String adUnitId;
    private GMAdEcpmInfo loaded;
    private boolean shown;
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** A test's own call: the next load gets one ad of this network and price. */
    public static synchronized void offerOneAd(String adNetworkRitId, String adnName, String preEcpm) {
        offered = new GMAdEcpmInfo(adNetworkRitId, adnName, preEcpm);
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        synchronized (GMRewardAd.class) {
            loaded = offered;
            offered = null;
            shown = false;
        }
        if (loaded == null) {
            callback.onRewardVideoLoadFail(new AdError(NO_FILL, "no ad for " + adUnitId));
            return;
        }
        callback.onRewardVideoAdLoad();
        callback.onRewardVideoCached();
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        GMRewardedAdListener showing = listener;
        if (!isReady()) {
            showing.onRewardedAdShowFail(new AdError(NO_FILL, "no ad to show"));
            return;
        }
        shown = true;
        showing.onRewardedAdShow();
        showing.onRewardVerify(new RewardItem(true, adUnitId, 1));
        showing.onVideoComplete();
        showing.onRewardedAdClosed();
    }

    public boolean isReady() {
        return loaded != null && !shown;
    }

    public void destroy() {
        loaded = null;
        listener = null;
    }

    @Override
    public GMAdEcpmInfo getShowEcpm() {
        return loaded;
    }
}
