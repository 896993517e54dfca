/*
 * Callback that receives a single File; LoadListener extends it with completion.
 */
package app.tinker.callback;

import java.io.File;

public interface FileCallback {

    void onFile(File file);

}
