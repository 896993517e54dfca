/*
 * Describes a patch by its version string and its path string.
 */
package app.tinker.callback;

public interface PatchInfo {

    String getVersion();

    String getPath();

}
