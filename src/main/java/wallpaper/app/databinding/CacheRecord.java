/*
 * Wraps the video player screen's layout, whose root is itself a StyledPlayerView, as a
 * ViewBinding: inflate builds the view and getRoot returns that same player view.
 */
package wallpaper.app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import wallpaper.app.R;

/** The video player screen's one view. */
public final class CacheRecord implements ViewBinding {
    public final StyledPlayerView playerView;

    private CacheRecord(StyledPlayerView playerView) {
        this.playerView = playerView;
    }

    @NonNull
    public static CacheRecord inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the caller attaches the root itself;
        // the cast throws ClassCastException if the layout's root is not a StyledPlayerView.
        return new CacheRecord((StyledPlayerView) inflater.inflate(R.layout.nc_camerax_activity_video, null, false));
    }

    @NonNull
    @Override
    public View getRoot() {
        return playerView;
    }
}
