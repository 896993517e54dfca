/*
 * Deferred factory for a TaskInfo. It captures an ad unit id, placement, network and optional
 * expiry when constructed. Each invoke builds a fresh record stamped with a newly generated
 * session id and the current clock reading. TaskLauncher.launch hands an instance to
 * AdPlatform.register, which decides when to call it.
 */
package ad.reward.adapter;

import app.logging.ElapsedClock;
import app.tasks.TaskInfo;
import app.device.support.DeviceIdHelper;
import app.camera.home.StringLookup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LaunchTaskOne extends Lambda<TaskInfo> implements Function0<TaskInfo> {
    public final String adUnitId;

    public final String placement;

    public final String network;

    public final Long expiry;

    public LaunchTaskOne(String id, String placement, String seatId, Long timestamp) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.adUnitId = id;
        this.placement = placement;
        this.network = seatId;
        this.expiry = timestamp;
    }

    @Override
    public final TaskInfo invoke() {
        String sessionId = DeviceIdHelper.generateId();
        Intrinsics.checkNotNullExpressionValue(sessionId, StringLookup.lookupString(""));
        String id = this.adUnitId;
        String p = this.placement;
        String s = this.network;
        long actual = ElapsedClock.INSTANCE.now();
        Long exp = this.expiry;
        return new TaskInfo(sessionId, id, p, s, actual, exp);
    }

}
