/*
 * Wraps a GroMore reward ad as an activity task that can be shown once it is ready. The
 * constructor stores the ad. runOnActivity registers a listener and then starts the show. The
 * listener's callbacks update the base task through onShown and onClicked and forward impressions,
 * clicks and dismissals to the task's optional AdEventListener. Reward verification goes to the
 * ClockListener passed to runOnActivity. destroy detaches the listener before releasing the ad.
 * The eCPM, network and platform getters read their values from the ad through EcpmUtils.
 */
package ad.mediation.adapter.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;

import app.camera.home.StringLookup;

import ads.mediation.adapter.AdEventListener;
import app.logging.Logger;
import app.tasks.ClockListener;
import app.tasks.ClockProvider;
import app.tasks.TaskInfo;
import app.tasks.BaseTask.ActivityTask;
import ad.mediation.ecpm.AdPlatform;
import ad.mediation.ecpm.EcpmUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Cached reward ad backed by a GroMore {@link GMRewardAd}.
 */
public final class AppContext extends ActivityTask {

    /**
     * The wrapped ad; every other member reads from or drives this instance.
     */
    public final GMRewardAd rewardAd;

    public AppContext(GMRewardAd ad, TaskInfo taskInfo) {
        super(taskInfo);
        // Both checks throw a NullPointerException on a null argument, so a task never holds a
        // null ad.
        Intrinsics.checkNotNullParameter(ad, StringLookup.lookupString(""));
        Intrinsics.checkNotNullParameter(taskInfo, StringLookup.lookupString(""));
        this.rewardAd = ad;
    }

    @Override
    public void destroy() {
        Logger.warnWithDefaults(Logger.INSTANCE, getLogTag(), Intrinsics.stringPlus(describe(), StringLookup.lookupString("")), null, 4, null);
        // The listener is cleared before destroy so that callbacks cannot reach this task after
        // the ad is released.
        rewardAd.setRewardAdListener(null);
        rewardAd.destroy();
    }

    @Override
    public void runOnActivity(Activity activity, ClockListener clockListener) {
        Intrinsics.checkNotNullParameter(activity, StringLookup.lookupString(""));
        // One fresh listener is built per show, capturing this call's clockListener; each callback
        // logs using describe() as a prefix.
        GMRewardedAdListener rewardListener = new GMRewardedAdListener() { 
            @Override
            public void onRewardVerify(RewardItem item) {
                Intrinsics.checkNotNullParameter(item, StringLookup.lookupString(""));
                Logger.INSTANCE.debug(getLogTag(), describe() + StringLookup.lookupString("") + item.rewardVerify() + StringLookup.lookupString("") + item.getRewardName() + StringLookup.lookupString("") + item.getAmount() + StringLookup.lookupString("") + item.getCustomData() + ")");
                // The clock listener is optional; when it is null, a verified reward is only
                // logged.
                if (clockListener != null) {
                    clockListener.onClock(new ClockProvider() { 
                        // The reward name is read from the item each time getType is called, and a
                        // null name makes that call throw.
                        @Override
                        public String getType() {
                            String rewardName = item.getRewardName();
                            Intrinsics.checkNotNullExpressionValue(rewardName, StringLookup.lookupString(""));
                            return rewardName;
                        }
                    });
                }
            }

            @Override
            public void onRewardedAdShow() {
                Logger.INSTANCE.debug(getLogTag(), describe() + StringLookup.lookupString("") + getEcpm() + StringLookup.lookupString("") + getAdNetworkId() + ".");
                // The base task is marked as shown before the external listener hears of the
                // impression.
                notifyShow(AppContext.this);
                AdEventListener listener = getListener();
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                Intrinsics.checkNotNullParameter(error, StringLookup.lookupString(""));
                Logger.warnWithDefaults(Logger.INSTANCE, getLogTag(), describe() + StringLookup.lookupString("") + getEcpm() + StringLookup.lookupString("") + getAdNetworkId() + StringLookup.lookupString("") + error, null, 4, null);
                // A failed show reports onAdDismissed, the same event as a normal close, so
                // callers see one path for the ad going away.
                AdEventListener listener = getListener();
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onRewardedAdClosed() {
                Logger.INSTANCE.debug(getLogTag(), describe() + StringLookup.lookupString("") + getEcpm() + StringLookup.lookupString("") + getAdNetworkId());
                AdEventListener listener = getListener();
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onVideoComplete() {
                // Video completion and skipping only log; neither one reaches the listener or the
                // base task.
                Logger.INSTANCE.debug(getLogTag(), Intrinsics.stringPlus(describe(), StringLookup.lookupString("")));
            }

            @Override
            public void onVideoError() {
                Logger.warnWithDefaults(Logger.INSTANCE, getLogTag(), Intrinsics.stringPlus(describe(), StringLookup.lookupString("")), null, 4, null);
            }

            @Override
            public void onRewardClick() {
                Logger.INSTANCE.debug(getLogTag(), describe() + StringLookup.lookupString("") + getEcpm() + StringLookup.lookupString("") + getAdNetworkId());
                // As with show, the base task records the click before the external listener is
                // told.
                notifyClick(AppContext.this);
                AdEventListener listener = getListener();
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onSkippedVideo() {
                Logger.INSTANCE.debug(getLogTag(), Intrinsics.stringPlus(describe(), StringLookup.lookupString("")));
            }
        };
        // The listener is set before showRewardAd, so callbacks raised during the show reach it.
        rewardAd.setRewardAdListener(rewardListener);
        rewardAd.showRewardAd(activity);
    }

    @Override
    public boolean isReady() {
        return rewardAd.isReady();
    }

    @Override
    public Double getEcpm() {
        return EcpmUtils.getPreEcpmValue(rewardAd);
    }

    @Override
    public String getAdnName() {
        // When the ad has no show eCPM info, the network name is null and is not looked up.
        GMAdEcpmInfo showEcpm = rewardAd.getShowEcpm();
        if (showEcpm == null) {
            return null;
        }
        return EcpmUtils.getAdnNameForPlatform(showEcpm, AdPlatform.GROMORE);
    }

    @Override
    public String getAdNetworkId() {
        return EcpmUtils.showAdNetworkId(rewardAd);
    }

    @Override
    public Integer getPlatformId() {
        // The platform id is taken from the fixed GROMORE platform, not from the ad itself.
        return EcpmUtils.getPlatformId(AdPlatform.GROMORE);
    }

    @Override
    public String getLogTag() {
        // The same looked-up tag is used for every log line in this class.
        return StringLookup.lookupString("");
    }

    /**
     * notifyShow, notifyClick and describeOf are static forwards to the instance's onShown,
     * onClicked and describe; the listener uses the first two.
     */
    public static final void notifyShow(AppContext appContext) {
        appContext.onShown();
    }

    public static final void notifyClick(AppContext appContext) {
        appContext.onClicked();
    }

    public static final String describeOf(AppContext appContext) {
        return appContext.describe();
    }
}
