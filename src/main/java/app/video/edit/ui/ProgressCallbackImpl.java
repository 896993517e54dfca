/*
 * Relays export progress from Mp4Processor into a ProgressDialog as a percentage. When the export
 * ends, it closes the dialog and opens VideoActivity on the output URI. The dialog and fragment
 * are handed in by VideoEditFragment's Save handler, which shows the dialog before starting the
 * processor.
 */
package app.video.edit.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import zalnoTix.VideoActivity;

import app.media.gallery.Video;

import app.video.editor.filter.Mp4Processor;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressCallbackImpl implements Mp4Processor.Callback {
    public final ProgressDialog $progressDialog;
    public final VideoEditFragment this$0;

    public ProgressCallbackImpl(ProgressDialog progressDialog, VideoEditFragment videoEditFragment) {
        this.$progressDialog = progressDialog;
        this.this$0 = videoEditFragment;
    }

    @Override
    public void onProgress(long j, long j2) {
        // j is used as the total and j2 as the amount done: 50 of 200 gives 0.25 * 100 = 25, on
        // the dialog's 0 to 100 scale. With j at 0, the float division gives Infinity or NaN,
        // which the int cast turns into Integer.MAX_VALUE or 0.
        this.$progressDialog.setProgress((int) (((float) j2) / ((float) j) * 100));
    }

    @Override
    public void onFinish(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "outputUri");
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the export finishes.
        FragmentActivity requireActivity = this.this$0.requireActivity();
        ProgressDialog progressDialog = this.$progressDialog;
        VideoEditFragment videoEditFragment = this.this$0;
        // Dismissing a dialog and starting an activity are UI work, so they are posted to the
        // activity's UI thread rather than run on whichever thread calls onFinish.
        Runnable runnable = () -> openVideoActivity(progressDialog, videoEditFragment, uri);
        requireActivity.runOnUiThread(runnable);
    }

    public static final void openVideoActivity(ProgressDialog progressDialog, VideoEditFragment videoEditFragment, Uri uri) {
        Intrinsics.checkNotNullParameter(progressDialog, "$progressDialog");
        Intrinsics.checkNotNullParameter(videoEditFragment, "this$0");
        Intrinsics.checkNotNullParameter(uri, "$outputUri");
        progressDialog.dismiss();
        VideoActivity.Companion companion = VideoActivity.Companion;
        Context requireContext = videoEditFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // Only the URI carries data into VideoActivity; every other Video field is zero or an
        // empty string.
        companion.start(requireContext, new Video(0, 0, "", 0, 0, uri, 0, 0));
    }
}
