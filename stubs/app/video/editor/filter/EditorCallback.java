// Stand-in for the video engine's drawing callback (app.video.editor), an outside library no
// registry here serves: the engine tells its filter when drawing starts, ends, fails or resizes.
package app.video.editor.filter;

public interface EditorCallback {
    void create();

    void destroy();

    void onError(int code);

    void onSizeChanged(int width, int height);
}
