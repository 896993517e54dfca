/*
 * Singleton entry point that starts ad tasks on an AdPlatform. launch registers a LaunchTaskOne
 * and returns nothing. launchWithCallback dispatches a LaunchTaskTwo with a tracking flag, wraps
 * the two result functions in a LaunchCallback and returns the Cancellable that the platform gives
 * back. Each call builds a new AdPlatform instance.
 */
package ad.reward.adapter;

import app.logging.Cancellable;
import ads.mediation.adapter.adapter.AdPlatform;
import app.tasks.BaseTask;
import app.camera.home.StringLookup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TaskLauncher {
    public static final TaskLauncher INSTANCE = new TaskLauncher();

    public final void launch(Object activity, String adUnitId, String placement, String seatId, Long timestamp) {
        // adUnitId and timestamp are not checked, so either may be null and passes straight into
        // the task.
        Intrinsics.checkNotNullParameter(activity, StringLookup.lookupString(""));
        Intrinsics.checkNotNullParameter(placement, StringLookup.lookupString(""));
        Intrinsics.checkNotNullParameter(seatId, StringLookup.lookupString(""));
        new AdPlatform().register(activity, new LaunchTaskOne(adUnitId, placement, seatId, timestamp));
    }

    public final Cancellable launchWithCallback(Object activity, String adUnitId, String placement, String seatId, Long timestamp, boolean registerTracking, Function1<? super BaseTask, Unit> onSuccess, Function0<Unit> onFailure) {
        Intrinsics.checkNotNullParameter(activity, StringLookup.lookupString(""));
        Intrinsics.checkNotNullParameter(placement, StringLookup.lookupString(""));
        Intrinsics.checkNotNullParameter(seatId, StringLookup.lookupString(""));
        // The callbacks are checked here, so a null one fails before any AdPlatform is created.
        Intrinsics.checkNotNullParameter(onSuccess, StringLookup.lookupString(""));
        Intrinsics.checkNotNullParameter(onFailure, StringLookup.lookupString(""));
        AdPlatform controller = new AdPlatform();
        return controller.dispatch(activity, new LaunchTaskTwo(adUnitId, placement, seatId, timestamp), registerTracking, new LaunchCallback(onSuccess, onFailure));
    }

}
