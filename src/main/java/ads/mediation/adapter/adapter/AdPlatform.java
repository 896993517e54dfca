/*
 * Loads a rewarded video ad for a task's ad unit through the GroMore mediation SDK and reports the
 * outcome to a callback. loadWithActivity creates the ad, keeps it in rewardAd and starts the load
 * with a fixed slot configuration. The anonymous load callback reads isCancelled when each event
 * arrives. A live request is reported through the static helpers and then the callback. A
 * cancelled one is only logged, or stored if it succeeded. destroy releases whatever ad rewardAd
 * still holds.
 */
package ads.mediation.adapter.adapter;

import static app.camera.home.StringLookup.lookupString;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import ad.mediation.ecpm.EcpmUtils;
import ads.mediation.adapter.AdLoadCallback;
import ads.mediation.adapter.AdRequest;
import ads.mediation.adapter.ActivityResultLoginHandler;
import ads.mediation.adapter.StringPair;
import ads.mediation.adapter.base.AppContext;
import app.logging.Cancellable;
import app.logging.Logger;
import app.tasks.BaseTask;
import app.tasks.TaskInfo;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class AdPlatform extends AppContext.BaseCollector<TaskInfo, BaseTask> {

    /**
     * Most recently created ad; each loadWithActivity call overwrites it, and destroy releases and
     * clears it.
     */
    public GMRewardAd rewardAd;

    @Override
    public String getLogTag() {
        return lookupString("");
    }

    @Override
    public String getLabel() {
        return lookupString("");
    }

    @Override
    public Cancellable create(Function0<Unit> block) {
        // Rejects a null block, then returns the Cancellable that EcpmUtils.whenConfigLoaded
        // produces for it.
        Intrinsics.checkNotNull(block, lookupString(""));
        return EcpmUtils.whenConfigLoaded(block);
    }


    @Override
    public void destroy() {
        // Parent teardown runs first; clearing the field afterwards makes a repeated destroy call
        // skip the ad release.
        super.destroy();
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        rewardAd = null;
    }


    @Override
    public void loadWithActivity(Activity activity, TaskInfo task, AdLoadCallback<BaseTask> callback) {
        Intrinsics.checkNotNull(activity, lookupString(""));
        Intrinsics.checkNotNull(task, lookupString(""));
        Intrinsics.checkNotNull(callback, lookupString(""));
        final GMRewardAd ad = new GMRewardAd(activity, task.getAdUnitId());
        // Assigned before loading starts so destroy can reach the ad while the load is still
        // pending.
        this.rewardAd = ad;
        // The slot is silenced twice, by the muted flag and by zero volume, and takes the default
        // GDT and Baidu option builders from GMAdOptionUtil; bid notification is enabled.
        ad.loadAd(
            new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0.0F)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUseSurfaceView(false)
                .setOrientation(1)
                .setBidNotify(true)
                .build(), new GMRewardedAdLoadCallback() {
                    @Override
                    public void onRewardVideoLoadFail(AdError error) {
                        Intrinsics.checkNotNull(error, lookupString(""));
                        // Read at callback time, so a cancel issued after the request was sent
                        // still suppresses reporting.
                        boolean isCanceled = isCancelled();
                        Logger.warnWithDefaults(Logger.INSTANCE, lookupString(""), platformName(AdPlatform.this, task) + lookupString("") + isCanceled + lookupString("") + lookupString(isCanceled ? "" : "") + lookupString("") + error + '.', null, 4, null);
                        // For a cancelled request only the warning is logged; neither failLoad nor
                        // callback.onFailure runs.
                        if (isCanceled) {
                            return;
                        }
                        // The numeric SDK error code becomes a string, paired with the message
                        // under the LOAD_FAIL marker.
                        failLoad(AdPlatform.this, task, new AdRequest(ActivityResultLoginHandler.LOAD_FAIL, new StringPair(String.valueOf(error.code), error.message)));
                        callback.onFailure();
                    }


                    @Override
                    public void onRewardVideoAdLoad() {
                        boolean isCanceled = isCancelled();
                        String showAdNetworkId = EcpmUtils.showAdNetworkId(ad);
                        Double ecpm = EcpmUtils.getPreEcpmValue(ad);
                        Logger.INSTANCE.debug(lookupString(""), platformName(AdPlatform.this, task) + lookupString("") + showAdNetworkId + lookupString("") + ecpm + lookupString("") + isCanceled + lookupString("") + lookupString(isCanceled ? "" : "") + '.');
                        // Built before the cancel check so both the store branch and the success
                        // branch hand over the same wrapper.
                        ad.mediation.adapter.gromore.AppContext wrapper = new ad.mediation.adapter.gromore.AppContext(ad, task);
                        if (isCanceled) {
                            // A cancelled request that still loaded keeps its ad through store
                            // instead of handing it to the callback.
                            store(task, wrapper);
                            return;
                        }
                        // Always reported with isHighest set to false.
                        reportSuccess(AdPlatform.this, task, showAdNetworkId, ecpm, false);
                        callback.onSuccess(wrapper);
                    }


                    @Override
                    public void onRewardVideoCached() {
                        // Only logs; the callback was already served in onRewardVideoAdLoad.
                        boolean isCanceled = isCancelled();
                        String showAdNetworkId = EcpmUtils.showAdNetworkId(ad);
                        Double ecpm = EcpmUtils.getPreEcpmValue(ad);
                        Logger.INSTANCE.debug(lookupString(""), platformName(AdPlatform.this, task) + lookupString("") + showAdNetworkId + lookupString("") + ecpm + lookupString("") + isCanceled + lookupString(""));
                    }

                }
        );

    }

    /**
     * 触发失败。
     * @param error 失败写入参数。
     */
    public static final void failLoad(AdPlatform platform, TaskInfo task, AdRequest error) {
        // Forwards to the inherited reportFailure for this platform instance.
        platform.reportFailure(task, error);
    }
    public static final void reportSuccess(AdPlatform platform, TaskInfo task, String adNetworkId, Double ecpm, boolean isHighest) {
        platform.reportLoaded(task, adNetworkId, ecpm, isHighest);
    }
    /**
     * Text used as the log prefix in every load event, taken from the inherited describeRequest.
     */
    public static final String platformName(AdPlatform platform, TaskInfo task) {
        return platform.describeRequest(task);
    }
}
