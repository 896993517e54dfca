package app.device.util;

import android.content.Context;

/// A feature rolled out to n percent is on for the installs that the app's sampling bucket
/// (SampleBucket, kept per mille) puts below n percent.
public final class RolloutBucket {
    public static boolean isInPercent(Context context, int percent) {
        return SampleBucket.isSampled(context, percent * 10);
    }
}
