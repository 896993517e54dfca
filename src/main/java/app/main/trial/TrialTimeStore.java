package app.main.trial;

import android.content.Context;

/** When each trial goods' hour began, kept per goods id in the app's preferences. */
public final class TrialTimeStore {
    public static final TrialTimeStore INSTANCE = new TrialTimeStore();

    private TrialTimeStore() {
    }

    public long getTrialStart(Context context, String goodsId) {
        return context.getSharedPreferences("vip_trial", Context.MODE_PRIVATE).getLong(goodsId, 0L);
    }

    public void setTrialStart(Context context, String goodsId, long startTime) {
        context.getSharedPreferences("vip_trial", Context.MODE_PRIVATE).edit().putLong(goodsId, startTime).apply();
    }
}
