/*
 * Binds a list-item layout whose root is a CardView to typed references for its image and text
 * views. Callers either go through inflate, which builds the view tree from a layout resource and
 * hands it to bind, or call bind on a view they already hold. bind looks up each child by id in a
 * fixed order and throws on the first one it cannot find, so a returned binding always holds
 * non-null views.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import app.camera.home.LayoutResources;
import app.camera.home.ResourceIds;

public final class EffectItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textView;

  public EffectItemBinding(@NonNull CardView rootView, @NonNull ImageView image,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.image = image;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand on the next line, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutResources.nc_camera_item_effect_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure reports that view by name.
    int id;
    missingId: {
      id = ResourceIds.image;
      ImageView image = rootView.findViewById(id);
      // The image is checked first, so if both children are missing, the message names the image
      // id.
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.text;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView.
      return new EffectItemBinding((CardView) rootView, image, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
