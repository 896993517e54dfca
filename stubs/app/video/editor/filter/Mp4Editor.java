// Stand-in for the video engine's preview player (app.video.editor), an outside library no
// registry here serves. It reads the input video's size and keeps the surface, callback and
// transformation it is given; it decodes and draws no frames.
package app.video.editor.filter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Size;
import android.view.Surface;

public final class Mp4Editor {
    public Surface surface;
    public EditorCallback callback;
    public Transformation2 transformation;
    public boolean looping;
    public boolean playing;
    private Size outputSize;

    public void reset() {
        playing = false;
        outputSize = null;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** Reads the video's frame size; it stays unknown when the video cannot be read. */
    public void setInput(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            outputSize = width == null || height == null ? null : new Size(Integer.parseInt(width), Integer.parseInt(height));
        } catch (RuntimeException e) {
            outputSize = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public Size getOutputSize() {
        return outputSize;
    }

    public void setSurface(Surface surface, int width, int height) {
        this.surface = surface;
        if (callback != null) {
            callback.onSizeChanged(width, height);
        }
    }

    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    public void setTransformation(Transformation2 transformation) {
        this.transformation = transformation;
    }

    public void prepare() {
        if (callback != null) {
            callback.create();
        }
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void release() throws InterruptedException {
        playing = false;
        if (callback != null) {
            callback.destroy();
        }
    }
}
