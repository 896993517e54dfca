// Stand-in for the hot-fix SDK wrapped around Tinker, which is not to be had here: no patch is fetched or applied.
// The listener that would receive patch files; none arrive.
package sdk.hotfix.patch.lib.listener;

import android.content.Context;

public class LogFileWriter {
    public final Context context;

    public LogFileWriter(Context context) {
        this.context = context;
    }
}
