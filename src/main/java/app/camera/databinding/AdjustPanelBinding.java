/*
 * Turns the adjust-panel layout into a holder of typed view references, and fails fast when a
 * required view is absent. Both inflate overloads end in bind. bind looks up nine ids under the
 * root in a fixed order, casts the root to LinearLayout and passes the results to the constructor.
 * The fields are final, so a binding keeps referring to the one view tree it was built from.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camera.home.LayoutResources;
import app.camera.home.ResourceIds;

public final class AdjustPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton brightnessButton;

  @NonNull
  public final RadioButton contrastButton;

  @NonNull
  public final RadioButton saturationButton;

  @NonNull
  public final ImageView cropImageView;

  @NonNull
  public final RadioGroup layoutTab;

  @NonNull
  public final SeekBar brightnessSeekBar;

  @NonNull
  public final SeekBar contrastSeekBar;

  @NonNull
  public final SeekBar saturationSeekBar;

  /**
   * Only stores the given views; it does no lookup or null check. A caller other than bind must
   * pass views from a single inflated tree, with rootView as that tree's top LinearLayout.
   */
  public AdjustPanelBinding(@NonNull LinearLayout rootView, @NonNull RadioButton brightnessButton,
      @NonNull RadioButton contrastButton, @NonNull RadioButton saturationButton,
      @NonNull RelativeLayout contentContainer, @NonNull ImageView cropImageView,
      @NonNull LinearLayout rootView2, @NonNull RadioGroup layoutTab,
      @NonNull SeekBar brightnessSeekBar, @NonNull SeekBar contrastSeekBar,
      @NonNull SeekBar saturationSeekBar) {
    this.rootView = rootView;
    this.brightnessButton = brightnessButton;
    this.contrastButton = contrastButton;
    this.saturationButton = saturationButton;
    this.cropImageView = cropImageView;
    this.layoutTab = layoutTab;
    this.brightnessSeekBar = brightnessSeekBar;
    this.contrastSeekBar = contrastSeekBar;
    this.saturationSeekBar = saturationSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the layout's root are not applied and
   * the view is attached nowhere until the caller adds it.
   */
  @NonNull
  public static AdjustPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdjustPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view by hand afterwards. This lets parent shape the
    // root's layout params while the binding still wraps the layout's own root. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutResources.nc_camera_fragment_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdjustPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just
    // searched, so the code after the block can name that view. The lookups stop at the first
    // miss, so only the earliest missing view in this order is reported.
    missingId: {
      id = ResourceIds.button_brightness;
      RadioButton brightnessButton = rootView.findViewById(id);
      if (brightnessButton == null) {
        break missingId;
      }

      id = ResourceIds.button_contrast;
      RadioButton contrastButton = rootView.findViewById(id);
      if (contrastButton == null) {
        break missingId;
      }

      id = ResourceIds.button_saturation;
      RadioButton saturationButton = rootView.findViewById(id);
      if (saturationButton == null) {
        break missingId;
      }

      id = ResourceIds.content_container;
      RelativeLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ResourceIds.cropImageView;
      ImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = ResourceIds.layout_tab;
      RadioGroup layoutTab = rootView.findViewById(id);
      if (layoutTab == null) {
        break missingId;
      }

      id = ResourceIds.seekbar_brightness;
      SeekBar brightnessSeekBar = rootView.findViewById(id);
      if (brightnessSeekBar == null) {
        break missingId;
      }

      id = ResourceIds.seekbar_contrast;
      SeekBar contrastSeekBar = rootView.findViewById(id);
      if (contrastSeekBar == null) {
        break missingId;
      }

      id = ResourceIds.seekbar_saturation;
      SeekBar saturationSeekBar = rootView.findViewById(id);
      if (saturationSeekBar == null) {
        break missingId;
      }

      // rootView2 fills both the root slot and the second LinearLayout slot, so both hold the same
      // view.
      return new AdjustPanelBinding(rootView2, brightnessButton, contrastButton,
          saturationButton, contentContainer, cropImageView, rootView2, layoutTab,
          brightnessSeekBar, contrastSeekBar, saturationSeekBar);
    }
    // Reached only through a break. getResourceName turns the failed id into its full
    // package:type/entry name, so a missing brightness seek bar is reported by its
    // seekbar_brightness entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
