/*
 * Declares one abstract method, so a lambda can implement this callback.
 */
package app.ui.resources;

public interface ResourceCallback {
    void dispatch(CacheCleaner cleaner);
}
