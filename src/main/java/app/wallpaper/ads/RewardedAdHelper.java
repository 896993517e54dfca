/*
 * Shared entry point for rewarded ads. isReady checks the ad SDK's status. show launches an ad
 * with no callbacks, and showAd launches one whose lifecycle events reach the caller through a
 * RewardAdBlock and returns a Cancellable. The $default variants fill in omitted arguments from a
 * bit mask before delegating.
 */
package app.wallpaper.ads;

import android.annotation.SuppressLint;

import app.logging.Cancellable;
import ad.reward.adapter.TaskLauncher;
import ad.sdk.core.state.AdStatus;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RewardedAdHelper {
    public static final RewardedAdHelper instance = new RewardedAdHelper();

    @SuppressLint({"RestrictedApi"})
    public final boolean isReady() {
        // The status is queried with a null argument, and only the LOADED state counts as ready.
        return AdStatus.getStatus(null) == AdStatus.State.LOADED;
    }

    public final void show(String placement, String source, String extra, Long timeout) {
        // source is passed both as the first and the third launch argument; placement sits between
        // them.
        TaskLauncher.INSTANCE.launch(source, placement, source, extra, timeout);
    }

    // Applies the default values for the arguments flagged in mask.
    public static void show$default(RewardedAdHelper rewardedAdHelper, String placement, String source, String extra, Long timeout, int mask, Object marker) {
        // Bit 1 resets placement, bit 4 resets extra and bit 8 resets timeout. Bit 2 has no
        // branch, so source is always passed as given. For example, mask 5 gives placement null
        // and extra "".
        if ((mask & 1) != 0) {
            placement = null;
        }
        if ((mask & 4) != 0) {
            extra = "";
        }
        if ((mask & 8) != 0) {
            timeout = null;
        }
        rewardedAdHelper.show(placement, source, extra, timeout);
    }

    public final Cancellable showAd(String placement, String source, String extra, Long timeout, Function0<Unit> onStart, Function0<Unit> onTick, Function0<Unit> onDismiss, Function0<Unit> onLoad) {
        // onLoad is passed twice, once inside the RewardAdBlock and once as the launcher's last
        // argument. The true flag is fixed for every call.
        return TaskLauncher.INSTANCE.launchWithCallback(source, placement, source, extra, timeout, true, new RewardAdBlock(onStart, onDismiss, onLoad, onTick), onLoad);
    }

    // Applies the default values for the arguments flagged in mask.
    public static Cancellable showAd$default(RewardedAdHelper rewardedAdHelper, String placement, String source, String extra, Long timeout, Function0 onStart, Function0 onTick, Function0 onDismiss, Function0 onLoad, int mask, Object marker) {
        // Same masking as show$default: mask 12 keeps placement and sets extra to "" and timeout
        // to null.
        if ((mask & 1) != 0) {
            placement = null;
        }
        if ((mask & 4) != 0) {
            extra = "";
        }
        if ((mask & 8) != 0) {
            timeout = null;
        }
        return rewardedAdHelper.showAd(placement, source, extra, timeout, onStart, onTick, onDismiss, onLoad);
    }
}
