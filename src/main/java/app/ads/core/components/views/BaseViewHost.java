/*
 * View host that also carries VersionInfo and requires an attach step.
 */
package app.ads.core.components.views;

import app.settings.version.VersionInfo;

public abstract class BaseViewHost<T> extends ViewHost implements VersionInfo {

    public abstract void attach();
}
