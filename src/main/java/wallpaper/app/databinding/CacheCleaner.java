/*
 * Wraps the photo screen's layout, whose root is itself an ImageView, as a ViewBinding: inflate
 * builds the view and getRoot returns that same ImageView.
 */
package wallpaper.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import wallpaper.app.R;

/** The photo screen's one view. */
public final class CacheCleaner implements ViewBinding {
    public final ImageView photoView;

    private CacheCleaner(ImageView photoView) {
        this.photoView = photoView;
    }

    @NonNull
    public static CacheCleaner inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the caller attaches the root itself;
        // the cast throws ClassCastException if the layout's root is not an ImageView.
        return new CacheCleaner((ImageView) inflater.inflate(R.layout.nc_camerax_activity_photo, null, false));
    }

    @NonNull
    @Override
    public View getRoot() {
        return photoView;
    }
}
