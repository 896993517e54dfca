/*
 * Cache entry whose subclasses receive a listener typed as AdLoadCallback through setListener and
 * are handed a ViewGroup through attachTo.
 */
package app.ads.core.components.listeners;

import android.view.ViewGroup;

import app.ads.core.callbacks.AdLoadCallback;
import app.cache.entry.CacheEntry;

public abstract class ViewEventHost<EventListener extends AdLoadCallback, Parmeter> extends CacheEntry {

    public abstract void setListener(EventListener listener);

    public abstract void attachTo(ViewGroup viewGroup);
}
