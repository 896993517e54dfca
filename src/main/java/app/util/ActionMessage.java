package app.util;

import bolts.Task;

import app.core.common.app.PermissionEventBus;
import app.camera.net.prefs.SpUtils;
import app.core.stats.event.EventReporter;
import app.cache.page.AppContextHolder;

import kotlin.Unit;

public final class ActionMessage {
    public static final ActionMessage INSTANCE = new ActionMessage();

    // Calls fetchVipStatus, using false for force when bit 0 of the mask is set
    public static void fetchVipStatusDefault(ActionMessage actionMessage, boolean force, int mask, Object marker) {
        // With force false, fetchVipStatus skips the fetch while the cached timestamp is under 8
        // hours old.
        actionMessage.fetchVipStatus((mask & 1) != 0 ? false : force);
    }

    /**
     * Runs on a background thread. It always returns Unit.INSTANCE, and any exception is
     * swallowed.
     */
    public static Unit refreshVipStatus(boolean force) {
        try {
            RightsAndInterests rightsAndInterests = Block.INSTANCE.fetchVipStatus();

            // Report whether the user is a VIP
            if (rightsAndInterests != null && rightsAndInterests.getHas() == 1) {
                EventReporter.logEvent("VIPUser", null, null, null, null, null, null, null, "true", null,
                        null, null, null, null, null, null, null, 130814, null);
            } else {
                EventReporter.logEvent("VIPUser", null, null, null, null, null, null, null, "false", null,
                        null, null, null, null, null, null, null, 130814, null);
            }

            // The permission event is posted only on a forced refresh that finds status 1.
            if (rightsAndInterests != null && rightsAndInterests.getHas() == 1 && force) {
                PermissionEventBus.post(new PermissionEventBus.PermissionEvent<>(6));
            }

            // The timestamp is written only if nothing above threw, so after a failure the next
            // unforced call fetches again.
            SpUtils.putLong("vip_status_sp", AppContextHolder.getContext(), "key_last_cache_time", System.currentTimeMillis());
        } catch (Exception e) {
            // ignore
        }
        return Unit.INSTANCE;
    }

    public final void fetchVipStatus(boolean force) {
        if (!force) {
            long lastCacheTime = SpUtils.getLong("vip_status_sp", AppContextHolder.getContext(), "key_last_cache_time", 0L);
            long currentTime = System.currentTimeMillis();
            // Cache valid for 8 hours
            if (currentTime - lastCacheTime < 8 * 60 * 60 * 1000) {
                return;  // Cache still valid, no need to fetch
            }
        }

        Task.callInBackground(() -> refreshVipStatus(force));
    }
}
