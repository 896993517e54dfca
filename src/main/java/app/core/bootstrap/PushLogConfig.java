/*
 * Reads an integer switch from the config facade and treats only the value 1 as enabled, with 1 as
 * the default when the entry is absent.
 */
package app.core.bootstrap;

import app.broadcast.ConfigFacade;

public class PushLogConfig {
    /**
     * 判断是否启用JPush日志记录功能
     * @return 是否启用
     */
    public static boolean isJpushLoggerEnabled() {
        return ConfigFacade.getIntWith("jpush_logger_c.prop", "enable", 1) == 1;
    }
}
