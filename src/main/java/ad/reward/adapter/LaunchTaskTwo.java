/*
 * Builds a new TaskInfo on each invoke, from a fresh session id, the current clock reading and the
 * captured ad unit id, placement, network and expiry. TaskLauncher.launchWithCallback passes it to
 * AdPlatform.dispatch together with a LaunchCallback.
 */
package ad.reward.adapter;

import app.logging.ElapsedClock;
import app.tasks.TaskInfo;
import app.device.support.DeviceIdHelper;
import app.camera.home.StringLookup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LaunchTaskTwo extends Lambda<TaskInfo> implements Function0<TaskInfo> {
    public final String adUnitId;

    public final String placement;

    public final String network;

    public final Long expiry;

    public LaunchTaskTwo(String adUnitId, String p, String s, Long expiryId) {
        super(0);
        this.adUnitId = adUnitId;
        this.placement = p;
        this.network = s;
        this.expiry = expiryId;
    }

    @Override
    public final TaskInfo invoke() {
        String sessionId = DeviceIdHelper.generateId();
        Intrinsics.checkNotNullExpressionValue(sessionId, StringLookup.lookupString(""));
        String id = this.adUnitId;
        String p = this.placement;
        String s = this.network;
        // The clock is read at invoke time, not at construction, so the stamp reflects when the
        // platform builds the task.
        long now = ElapsedClock.INSTANCE.now();
        Long exp = this.expiry;
        return new TaskInfo(sessionId, id, p, s, now, exp);
    }

}
