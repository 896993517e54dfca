/*
 * A periodic BaseFeature that runs a remote fetch through HttpTask whenever AppContext reports the
 * feature enabled. Its interval comes from preferences, and its config key comes from ConfigCache
 * or the current ActiveConfig. Each fetch logs a query to EventLogger, with the returned number on
 * success or -1 otherwise, and then clears the running flag.
 */
package app.telemetry;

import android.content.Context;
import android.text.TextUtils;

import app.broadcast.page.ActiveConfig;
import app.broadcast.page.feature.AppContext;
import app.broadcast.page.feature.BaseFeature;
import app.cache.page.AppContextHolder;
import app.net.ApiResult;
import app.net.HttpTask;
import app.net.ResultCallback;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigFeature extends BaseFeature {

    public final String featureName = "bflst";

    public RemoteConfigFeature(Context context) {
        super(context);
    }

    @Override
    public final String getName() {
        return featureName;
    }

    @Override
    public final long getIntervalMs() {
        PrefsHelper helperObj = PrefsHelper.INSTANCE;
        Context ctx = getContext();
        // Defaults to 600000 ms, which is ten minutes, when the preference is not set.
        return helperObj.getLong(ctx, "bfsit", 600000L);
    }

    @Override
    public final boolean isEnabled() {
        AppContext ctxObj = AppContext.INSTANCE;
        return ctxObj.isEnabled();
    }

    @Override
    public final String getConfigKey() {
        ConfigCache cacheObj = ConfigCache.INSTANCE;
        // A cached value takes priority; when it is empty, the current ActiveConfig's value is
        // used, and when both are empty the result is "".
        String key = cacheObj.getValue("wHeyde7", null);
        if (!TextUtils.isEmpty(key)) {
            return key;
        }
        AppContext ctx = AppContext.INSTANCE;
        ActiveConfig cur = ctx.getCurrent();
        if (cur != null) {
            String value = cur.getValue();
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    @Override
    public final void execute(final Event request) {
        if (!AppContextHolder.isInitialized()) {
            return;
        }

        AppContext appCtx = AppContext.INSTANCE;
        // A disabled feature clears the running flag before returning; when the holder is not
        // initialized, the method returns earlier without touching the flag.
        if (!appCtx.isEnabled()) {
            running = false;
            return;
        }

        Context ctx = getContext();
        FetchTask task = new FetchTask(ctx, this, request);
        ReportLoader loader = new ReportLoader(ctx, request);
        HttpTask<Integer> http = new HttpTask<>(ctx, task, loader);
        http.enqueue(new ResultCallback<Integer>() {

            @Override
            public final void onSuccess(ApiResult<Integer> result) {
                int resultCode = result.code;
                // Success needs code 0 and data of 0 or more, so code 0 with data -2 is treated as
                // a failure and logged as -1.
                boolean success = (resultCode == 0) && (Intrinsics.compare(result.data, 0) >= 0);
                if (success) {
                    EventLogger logger = EventLogger.INSTANCE;
                    Event reqCopy = request;
                    logger.logQuery(reqCopy, result.data);
                    finish();
                } else {
                    applyDefault();
                }
                // The running flag is cleared on every outcome, whether success, rejected result
                // or failure.
                running = false;
            }

            @Override
            public final void onFailure(Exception error) {
                applyDefault();
                running = false;
            }

            // Logs the query with -1, the value used to record a fetch that failed or was
            // rejected.
            public final void applyDefault() {
                EventLogger logger = EventLogger.INSTANCE;
                Event reqCopy = request;
                int defaultValue = -1;
                logger.logQuery(reqCopy, defaultValue);
            }
        });
    }
}
