/*
 * Abstract holder of a container view plus position, size and spacing values; subclasses decide
 * validity.
 */
package app.startup;

import android.view.ViewGroup;

public abstract class CacheRecord {
    public ViewGroup container;

    public int x;
    public int y;
    public int cacheSize;
    public int padding;
    public int width;
    public int height;
    public int margin;
    public int index;

    public abstract boolean isValid();
}
