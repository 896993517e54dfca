/*
 * Binding for the focus-marker layout: inflate creates the view with no parent, and getRoot hands
 * back that same view for the caller to place over the preview.
 */
package capture.image3.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.camera.home.LayoutResources;

/** The ring shown where the camera preview is tapped to focus. */
public final class CreateFragment implements ViewBinding {
    private final View root;

    private CreateFragment(View root) {
        this.root = root;
    }

    @NonNull
    public static CreateFragment inflate(@NonNull LayoutInflater inflater) {
        return new CreateFragment(inflater.inflate(LayoutResources.nc_camera_focus_marker, null, false));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
