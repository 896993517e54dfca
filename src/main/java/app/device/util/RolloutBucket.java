package app.device.util;

import android.content.Context;

import java.util.Random;

import app.config.base.PrefsCache;

/// Each install draws a bucket from 0 to 99 once and keeps it; a feature rolled out to n percent
/// is on for the buckets below n.
public final class RolloutBucket {
    private static final String KEY = "rollout_bucket";

    public static boolean isInPercent(Context context, int percent) {
        long bucket = PrefsCache.getLong(KEY, -1L);
        if (bucket < 0) {
            bucket = new Random().nextInt(100);
            PrefsCache.putLong(KEY, bucket);
        }
        return bucket < percent;
    }
}
