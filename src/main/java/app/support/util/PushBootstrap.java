/*
 * Runs push start-up: it initializes the networking Initializer first, then starts the push
 * message handler only in the main process or in a process whose name ends with a looked-up
 * suffix.
 */
package app.support.util;

import app.camera.home.StringLookup;
import push.core.callback.PushMessageHandler;
import core.net.Initializer;
import app.cache.page.AppContextHolder;
import app.device.util.ProcessUtils;

/**
 * 推送SDK启动类
 *
 */
public class PushBootstrap {
    public static void init() {
        Initializer.getInstance().initialize();
        if (AppContextHolder.isMainProcess() || ProcessUtils.getProcessName().endsWith(StringLookup.lookupString(""))) {
            PushMessageHandler.init2();
        }
    }

    static 
    {
        StringLookup.lookupString("");
    }
}
