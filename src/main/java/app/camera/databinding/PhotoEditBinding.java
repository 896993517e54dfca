/*
 * Binds the photo-edit screen's layout to typed view references so callers need not look views up
 * by ID. The inflate overloads build the view tree, optionally attach it to a parent, and hand it
 * to bind. bind resolves each required child in a fixed order and either returns a filled binding
 * or throws naming the first ID it could not find.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camera.home.LayoutResources;
import app.camera.home.ResourceIds;

public final class PhotoEditBinding implements ViewBinding {
    @NonNull
    public final Button btnComplete;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final RelativeLayout layoutProgress;
    @NonNull
    public final FrameLayout root;

    /**
     * The progress bar is required and checked by bind but is not kept in any field, so callers
     * reach it only through the view tree.
     */
    public PhotoEditBinding(@NonNull FrameLayout rootView, @NonNull Button btnComplete, @NonNull FrameLayout container, @NonNull ImageView ivClose, @NonNull RelativeLayout layoutProgress, @NonNull ProgressBar progressBar) {
        this.root = rootView;
        this.btnComplete = btnComplete;
        this.container = container;
        this.ivClose = ivClose;
        this.layoutProgress = layoutProgress;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static PhotoEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the parent only supplies layout parameters, then adds the root by
        // hand below so it is attached once; a true attachToParent with a null parent throws at
        // addView.
        View root = inflater.inflate(LayoutResources.nc_camera_activity_photo_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoEditBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that, when one returns null, the exception below
        // names that exact view; lookups stop at the first missing one.
        int id = ResourceIds.btn_complete;
        Button btnComplete = rootView.findViewById(id);
        if (btnComplete != null) {
            id = ResourceIds.container;
            FrameLayout container = rootView.findViewById(id);
            if (container != null) {
                id = ResourceIds.iv_close;
                ImageView ivClose = rootView.findViewById(id);
                if (ivClose != null) {
                    id = ResourceIds.layout_progress;
                    RelativeLayout layoutProgress = rootView.findViewById(id);
                    if (layoutProgress != null) {
                        id = ResourceIds.progress;
                        ProgressBar progressBar = rootView.findViewById(id);
                        if (progressBar != null) {
                            // The cast requires the layout's root to be a FrameLayout; any other
                            // root type throws ClassCastException here instead of the missing-view
                            // error.
                            return new PhotoEditBinding((FrameLayout) rootView, btnComplete, container,
                                    ivClose, layoutProgress, progressBar);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
