/*
 * Holds typed references to a fragment layout rooted in a LinearLayout that contains a
 * StickerImageView and a RecyclerView. The one-argument inflate passes a null parent and no
 * attach. The three-argument inflate builds the tree from the layout resource. Both end in bind,
 * which resolves each child by id and stops at the first missing one.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.camera.home.LayoutResources;
import app.camera.home.ResourceIds;
import zalnoTix.StickerImageView;

public final class FilterFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final StickerImageView image;

  @NonNull
  public final RecyclerView recycler;

  public FilterFragmentBinding(@NonNull LinearLayout rootView, @NonNull StickerImageView image,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.image = image;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to make layout params from, so the root's own
    // layout_ attributes are dropped until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding by hand keeps one path for both cases. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(LayoutResources.nc_camera_fragment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure reports that view by name.
    int id;
    missingId: {
      id = ResourceIds.image;
      StickerImageView image = rootView.findViewById(id);
      if (image == null) {
        // Lookup stops here when the image is absent, so the message names the image id even if
        // the recycler is also missing.
        break missingId;
      }

      id = ResourceIds.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and any other root type throws ClassCastException.
      return new FilterFragmentBinding((LinearLayout) rootView, image, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
