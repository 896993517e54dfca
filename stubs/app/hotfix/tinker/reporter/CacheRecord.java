// Stand-in for the app's hot-fix glue around the hot-fix service, which is not to be had here: no patch request is fetched, so nothing is checked or applied.
// The patch reporter handed to install.
package app.hotfix.tinker.reporter;

import android.content.Context;

public class CacheRecord {
    public final Context context;

    public CacheRecord(Context context) {
        this.context = context;
    }
}
