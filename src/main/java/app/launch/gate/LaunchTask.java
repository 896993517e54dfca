/*
 * Base for start-up tasks scheduled by LaunchManager. Subclasses supply dependencies, a config key
 * and the init and run bodies, while the final methods read per-key settings from the
 * launch_config.prop asset to decide auto-launch and any wait after install.
 */
package app.launch.gate;

import android.content.Context;
import android.text.TextUtils;

import app.cache.page.AppContextHolder;
import app.device.util.AppUtils;

/**
 * 初始化节点中的异常需由子类自行处理
 */
public abstract class LaunchTask {

    /**
     * Set by initOnce after onInit returns; if onInit throws, the flag stays false and a later
     * call tries again.
     */
    public boolean initialized;

    public abstract Class<? extends LaunchTask>[] getDependencies(); // 依赖以下任务的完成才执行此任务

    public abstract String getConfigKey(); // 拼接策略为：configKey.auto/.suppTimAftIns

    public abstract void onInit(Context context);

    public abstract void onRun(Context context);

    public final boolean isInstallDelayPassed(Context context) {
        long installDelay = 0L;
        String configKey = getConfigKey();
        if (!TextUtils.isEmpty(configKey)) {
            String config = configKey + ".suppTimAftIns";
            try {
                // An unparseable value leaves the delay at 0, so the task is not held back.
                installDelay = Long.parseLong(AppContextHolder.getAssetProperty("launch_config.prop", config, "0"));
            } catch (NumberFormatException ignore) {
            }
        }
        if (installDelay > 0) {
            // 首次安装后，suppression期间不执行此Task
            long installTime = AppUtils.getInstallTime(context);
            // The value is in minutes: 30 holds the task back for 30 * 60 * 1000 = 1800000 ms
            // after install time.
            if (System.currentTimeMillis() < installTime + installDelay * 60 * 1000) {
                return false;
            }
        }
        return true;
    }

    public final boolean isAutoLaunch() {
        String configKey = getConfigKey();
        if (TextUtils.isEmpty(configKey)) {
            return false;
        }
        String config = configKey + ".auto";
        // Only the exact string "1" enables auto-launch; a missing key defaults to "0".
        return "1".equals(AppContextHolder.getAssetProperty("launch_config.prop", config, "0"));
    }

    public final void tryRun(Context context) {
        if (!isInstallDelayPassed(context)) {
            return;
        }
        onRun(context);
    }

    /**
     * 限制只能初始化一次
     */
    public final void initOnce(Context context) {
        if (!initialized) {
            onInit(context);
        }
        initialized = true;
    }
}
