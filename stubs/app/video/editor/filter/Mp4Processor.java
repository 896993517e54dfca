// Stand-in for the video engine's exporter (app.video.editor), an outside library no registry
// here serves. It writes the source video unchanged to the output it is given, on a thread of its
// own, reporting progress as it copies and the output when done; the filter callback is told when
// the export starts and ends, and no frame is re-encoded.
package app.video.editor.filter;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Mp4Processor {
    /** Told how far the export is (total and done, in bytes here) and where it was written. */
    public interface Callback {
        void onProgress(long total, long done);

        void onFinish(Uri outputUri);
    }

    public Uri inputUri;
    public Uri outputUri;
    public int rotation;
    public EditorCallback editorCallback;
    public Callback progressCallback;

    public void setInputUri(Uri inputUri) {
        this.inputUri = inputUri;
    }

    public void setOutputUri(Uri outputUri) {
        this.outputUri = outputUri;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setEditorCallback(EditorCallback editorCallback) {
        this.editorCallback = editorCallback;
    }

    public void setProgressCallback(Callback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /** Opens both ends here, so a missing input or output throws before the copy starts. */
    public void start(Context context) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(inputUri);
        OutputStream out = context.getContentResolver().openOutputStream(outputUri);
        if (in == null || out == null) {
            throw new IOException("cannot open " + (in == null ? inputUri : outputUri));
        }
        long total = Math.max(in.available(), 1);
        new Thread(() -> {
            if (editorCallback != null) {
                editorCallback.create();
            }
            long done = 0;
            try (InputStream source = in; OutputStream target = out) {
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = source.read(buffer)) > 0; ) {
                    target.write(buffer, 0, n);
                    done += n;
                    if (progressCallback != null) {
                        progressCallback.onProgress(Math.max(total, done), done);
                    }
                }
            } catch (IOException e) {
                if (editorCallback != null) {
                    editorCallback.onError(-1);
                }
                return;
            } finally {
                if (editorCallback != null) {
                    editorCallback.destroy();
                }
            }
            if (progressCallback != null) {
                progressCallback.onFinish(outputUri);
            }
        }, "Mp4Processor").start();
    }
}
