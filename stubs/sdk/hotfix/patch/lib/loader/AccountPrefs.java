// Stand-in for the hot-fix SDK wrapped around Tinker, which is not to be had here: no patch is fetched or applied.
// install keeps what it is handed and loads nothing.
package sdk.hotfix.patch.lib.loader;

import com.tencent.tinker.entry.ApplicationLike;

import sdk.hotfix.patch.lib.callback.ApiException;
import sdk.hotfix.patch.lib.listener.LogFileWriter;
import sdk.hotfix.patch.lib.reporter.BaseLoadReporter;

public final class AccountPrefs {
    public static ApplicationLike installed;

    public static void install(ApplicationLike applicationLike, Object patchReporter, BaseLoadReporter loadReporter,
            LogFileWriter listener, Class<?> resultService, ApiException patchProcessor) {
        installed = applicationLike;
    }
}
