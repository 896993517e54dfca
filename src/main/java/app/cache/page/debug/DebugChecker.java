/*
 * Tests the FLAG_DEBUGGABLE bit of the running app's ApplicationInfo. It gets the context from
 * AppContextHolder, so that class's provider must already be set.
 */
package app.cache.page.debug;

import android.content.pm.ApplicationInfo;

import app.cache.page.AppContextHolder;

/// Whether the running package is built debuggable.
public final class DebugChecker {
    public static boolean check() {
        ApplicationInfo info = AppContextHolder.getContext().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
