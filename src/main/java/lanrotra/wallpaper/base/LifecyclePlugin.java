/*
 * Object hosted by an activity or fragment: attached once when added, then detached and released
 * at teardown.
 */
package lanrotra.wallpaper.base;

public interface LifecyclePlugin
{
    void attach(ContextProvider provider);

    void detach(ContextProvider provider);

    void release();
}
