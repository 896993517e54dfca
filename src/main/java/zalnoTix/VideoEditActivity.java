/*
 * Hosts video editing for one Video passed in the intent extra "Video". On first creation,
 * onBindingCreated shows an option dialog that cannot be cancelled. Choosing its option calls
 * onEnhanceSelected, which has showFragment add a VideoEditFragment for that video to the fragment
 * container under the tag "EditFragment", and then dismisses the dialog. When a fragment with that
 * tag is already present, as after the system recreates the activity and restores its fragments,
 * the dialog is skipped.
 */
package zalnoTix;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import common.widget.ui.dialog.option.OptionDialog;

import ui.base.BaseBindingActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import wallpaper.app.R;
import wallpaper.app.databinding.VideoEditBinding;
import app.video.edit.ui.VideoEditFragment;
import app.media.gallery.Video;

/**
 * Provides API for editing the video.
 */
public final class VideoEditActivity extends BaseBindingActivity<VideoEditBinding> {

    /**
     * Start VideoEditActivity
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Handles the dialog's single option, with the activity passed in explicitly because the
     * method is static. It adds the editing fragment for the given video and then dismisses the
     * dialog that triggered it.
     */
    public static final void onEnhanceSelected(final Video video, VideoEditActivity activity, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(video, "$video");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.showFragment(VideoEditFragment.Companion.newInstance(video));
        dialogInterface.dismiss();
    }

    public final void showFragment(Fragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull(beginTransaction, "beginTransaction()");
        // add, not replace, places the fragment on top of whatever the container holds, and the
        // tag is what onBindingCreated looks for to avoid showing the dialog a second time.
        beginTransaction.add(((VideoEditBinding) getBinding()).fragmentContainer.getId(), fragment, "EditFragment");
        // commit schedules the transaction to run asynchronously, so the fragment cannot yet be
        // found by its tag when this method returns.
        beginTransaction.commit();
    }

    @Override
    public VideoEditBinding inflateBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        VideoEditBinding inflate = VideoEditBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        return inflate;
    }

    @Override
    public void onBindingCreated(VideoEditBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // A fragment with this tag means editing is already under way, so the extra lookup and the
        // dialog are both skipped.
        if (getSupportFragmentManager().findFragmentByTag("EditFragment") != null) {
            return;
        }
        Video parcelableExtra = getIntent().getParcelableExtra("Video");
        // A missing "Video" extra throws here rather than opening an editor with no video.
        Intrinsics.checkNotNull(parcelableExtra);
        OptionDialog.Builder optionDialog = new OptionDialog.Builder(this);
        // The video filter screen is not in the tree, so enhance is the one option.
        optionDialog.addOption(getString(R.string.nc_camerax_option_video_enhance), (dialog, which) -> {
            onEnhanceSelected(parcelableExtra, this, dialog, which);
        });
        optionDialog.setTitle(R.string.nc_camerax_please_choose);
        // Back and outside touches cannot dismiss the dialog. The only way to close it is to pick
        // the option, which adds a fragment.
        optionDialog.setCancelable(false);
        optionDialog.setCanceledOnTouchOutside(false);
        optionDialog.create().show();
    }

    /**
     * Start VideoEditActivity
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Emits an intent to start VideoEditActivity in given [context].
         *
         * @param context The parent context used to start activity.
         * @param video   Specifies which video activity handles.
         */
        public final void start(Context context, Video video) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(video, "video");
            // The extra key "Video" must match the key onBindingCreated reads.
            Intent intent = new Intent(context, VideoEditActivity.class);
            intent.putExtra("Video", video);
            context.startActivity(intent);
        }
    }
}
