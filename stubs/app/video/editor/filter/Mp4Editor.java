// Stand-in for the video engine's preview player (app.video.editor), an outside library no
// registry here serves. It reads the input video's size and tells its callback when drawing
// would start, resize and end; it decodes and draws no frames, so playback, looping and the
// transformation change nothing here.
package app.video.editor.filter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Size;
import android.view.Surface;

public final class Mp4Editor {
    public EditorCallback callback;
    private Size outputSize;

    public void reset() {
        outputSize = null;
    }

    public void setLooping(boolean looping) {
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
        if (callback != null) {
            callback.onSizeChanged(width, height);
        }
    }

    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    public void setTransformation(Transformation2 transformation) {
    }

    public void prepare() {
        if (callback != null) {
            callback.create();
        }
    }

    public void pause() {
    }

    public void release() throws InterruptedException {
        if (callback != null) {
            callback.destroy();
        }
    }
}
