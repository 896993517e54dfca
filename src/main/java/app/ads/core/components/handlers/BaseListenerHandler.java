/*
 * Fixes ListenerHandler's type arguments to InitListener and Object and adds the VersionInfo
 * contract.
 */
package app.ads.core.components.handlers;

import app.ads.core.callbacks.InitListener;
import app.settings.version.VersionInfo;

public abstract class BaseListenerHandler<T> extends ListenerHandler<InitListener, Object> implements VersionInfo {

}
