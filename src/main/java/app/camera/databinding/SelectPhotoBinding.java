/*
 * Gives typed access to the photo-picker layout: a back image, a RecyclerView and a take-photo
 * image. inflate creates the tree and may attach it to a parent, then bind looks up the three
 * children in order and returns a binding or throws for the first absent ID.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.camera.home.LayoutResources;
import app.camera.home.ResourceIds;

public final class SelectPhotoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView takePhoto;

    public SelectPhotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull RecyclerView recyclerView, @NonNull ImageView takePhoto) {
        this.root = rootView;
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.takePhoto = takePhoto;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static SelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the root afterwards only on request; a true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(LayoutResources.nc_camera_activity_select_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectPhotoBinding bind(@NonNull View rootView) {
        int id = ResourceIds.iv_back;
        ImageView ivBack = rootView.findViewById(id);
        if (ivBack != null) {
            // The RecyclerView is found under the rlv ID; id tracks the current lookup so the
            // thrown message names whichever view is missing.
            id = ResourceIds.rlv;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView != null) {
                id = ResourceIds.take_photo;
                ImageView takePhoto = rootView.findViewById(id);
                if (takePhoto != null) {
                    // The root is cast to LinearLayout, so this binding fits only a layout whose
                    // top element is one.
                    return new SelectPhotoBinding((LinearLayout) rootView, ivBack, recyclerView, takePhoto);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
