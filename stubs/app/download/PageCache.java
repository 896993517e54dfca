/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. The update packages already downloaded; none are here. */
package app.download;

import android.content.Context;

public class PageCache {
    public static PageCache getInstance(Context context) {
        return new PageCache();
    }

    public static Entry wrap(TaskInfo taskInfo) {
        return new Entry();
    }

    public boolean contains(Entry entry) {
        return false;
    }

    public static class Entry {
    }
}
