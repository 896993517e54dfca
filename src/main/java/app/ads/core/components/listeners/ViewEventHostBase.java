/*
 * Binds ViewEventHost to AdLoadCallback and Object, adds VersionInfo, and declares a clear
 * operation.
 */
package app.ads.core.components.listeners;

import app.ads.core.callbacks.AdLoadCallback;
import app.settings.version.VersionInfo;

public abstract class ViewEventHostBase<T> extends ViewEventHost<AdLoadCallback, Object> implements VersionInfo {

    public abstract void clear();
}
