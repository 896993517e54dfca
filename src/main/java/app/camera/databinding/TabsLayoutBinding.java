/*
 * Wraps an already-inflated view tree holding two image views, a divider and a TabLayout under a
 * ConstraintLayout root. It offers no inflate method; callers supply the root to bind, which
 * checks each child in turn and throws as soon as one is missing, so a returned binding always has
 * every field set.
 */
package app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import app.camera.home.ResourceIds;

public final class TabsLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatImageView imageView1;
    @NonNull
    public final AppCompatImageView imageView2;
    @NonNull
    public final TabLayout tabLayout;

    /**
     * Parameter order differs from field order: the divider comes after both images, matching the
     * call at the end of bind.
     */
    public TabsLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageView1, @NonNull AppCompatImageView imageView2, @NonNull View divider, @NonNull TabLayout tabLayout) {
        this.root = rootView;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.divider = divider;
        this.tabLayout = tabLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static TabsLayoutBinding bind(@NonNull View rootView) {
        int id = ResourceIds.imageView1;
        AppCompatImageView imageView1 = rootView.findViewById(id);
        if (imageView1 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        // If imageView1 was found but this one is missing, the exception names imageView2's
        // resource and the divider and tab lookups never run.
        id = ResourceIds.imageView2;
        AppCompatImageView imageView2 = rootView.findViewById(id);
        if (imageView2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        // The divider is read as a plain View, so any view type carrying this ID is accepted.
        id = ResourceIds.image_scaleTyp_layout_divider_horizontal;
        View divider = rootView.findViewById(id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        id = ResourceIds.tabLayout;
        TabLayout tabLayout = rootView.findViewById(id);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        // Reached only if all four lookups succeeded; the root must itself be a ConstraintLayout
        // or the cast fails.
        return new TabsLayoutBinding((ConstraintLayout) rootView, imageView1, imageView2, divider, tabLayout);
    }
}
