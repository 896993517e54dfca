/*
 * Wraps the video edit screen's layout, whose root is a single FrameLayout, as a ViewBinding.
 * inflate builds the view, and getRoot returns the same frame that a fragment is placed into.
 */
package wallpaper.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import wallpaper.app.R;

/** The video edit screen's frame, which holds the edit fragment. */
public final class VideoEditBinding implements ViewBinding {
    public final FrameLayout fragmentContainer;

    private VideoEditBinding(FrameLayout fragmentContainer) {
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public static VideoEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the caller attaches the root itself;
        // the cast throws ClassCastException if the layout's root is not a FrameLayout.
        return new VideoEditBinding((FrameLayout) inflater.inflate(R.layout.nc_camerax_activity_video_edit, null, false));
    }

    @NonNull
    @Override
    public View getRoot() {
        return fragmentContainer;
    }
}
