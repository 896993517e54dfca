/*
 * Binds the crop screen layout, exposing the aspect-ratio and rotation radio buttons, their radio
 * groups, the tab group and the ClipImageView as fields. inflate produces the view tree and passes
 * its root to bind. bind finds sixteen views by id one after another, stops at the first one
 * absent, and reports that id by resource name in a NullPointerException. Only when every lookup
 * succeeds does it call the constructor, which stores the references in final fields for the life
 * of the view tree.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camera.home.LayoutResources;
import app.camera.home.ResourceIds;

import zalnoTix.ClipImageView;

public final class CropFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Ratio buttons are named after their id with the underscore dropped, so button11 holds the
   * button1_1 view, button169 the button16_9 view and button916 the button9_16 view.
   */
  @NonNull
  public final RadioButton button11;

  @NonNull
  public final RadioButton button169;

  @NonNull
  public final RadioButton button34;

  @NonNull
  public final RadioButton button43;

  @NonNull
  public final RadioButton button916;

  @NonNull
  public final RadioButton buttonCrop;

  @NonNull
  public final RadioButton buttonRotation;

  @NonNull
  public final ClipImageView clippingImageView;

  @NonNull
  public final RadioGroup cropLayout;

  /**
   * The ratation spelling matches the ratation_ ids looked up in bind; renaming the field does not
   * change which view it receives.
   */
  @NonNull
  public final RadioButton ratationLeft;

  @NonNull
  public final RadioButton ratationRight;

  @NonNull
  public final RadioButton ratationUpdown;

  @NonNull
  public final RadioButton ratationVertical;

  @NonNull
  public final RadioGroup rotationLayout;

  @NonNull
  public final RadioGroup tabLayout;

  /**
   * bind passes its arguments by position and nine of them are RadioButtons, so reordering these
   * parameters would still compile but would bind buttons to the wrong fields.
   */
  public CropFragmentBinding(@NonNull LinearLayout rootView, @NonNull RadioButton button11,
      @NonNull RadioButton button169, @NonNull RadioButton button34,
      @NonNull RadioButton button43, @NonNull RadioButton button916,
      @NonNull RadioButton buttonCrop, @NonNull RadioButton buttonRotation,
      @NonNull ClipImageView clippingImageView, @NonNull RelativeLayout contentContainer,
      @NonNull RadioGroup cropLayout, @NonNull LinearLayout rootLayout,
      @NonNull RadioGroup rotationLayout, @NonNull RadioGroup tabLayout,
      @NonNull RadioButton ratationLeft, @NonNull RadioButton ratationRight,
      @NonNull RadioButton ratationUpdown, @NonNull RadioButton ratationVertical) {
    this.rootView = rootView;
    this.button11 = button11;
    this.button169 = button169;
    this.button34 = button34;
    this.button43 = button43;
    this.button916 = button916;
    this.buttonCrop = buttonCrop;
    this.buttonRotation = buttonRotation;
    this.clippingImageView = clippingImageView;
    this.cropLayout = cropLayout;
    this.ratationLeft = ratationLeft;
    this.ratationRight = ratationRight;
    this.ratationUpdown = ratationUpdown;
    this.ratationVertical = ratationVertical;
    this.rotationLayout = rotationLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than parent, while
    // parent still supplies layout params; attaching is done by hand just below.
    View root = inflater.inflate(LayoutResources.nc_camera_fragment_clip, parent, false);
    // parent is only touched when attachToParent is true, so the one-argument inflate, which
    // passes null and false, never dereferences it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropFragmentBinding bind(@NonNull View rootView) {
      // id keeps the last looked-up view id so a missing view can be named in the exception.
      int id;
      // Lookups run in this order and the first null ends the block, so later views are not
      // searched and only one absent id is reported per call.
      missingId: {
          id = ResourceIds.button1_1;
          RadioButton button11 = rootView.findViewById(id);
          if (button11 == null) {
              break missingId;
          }

          id = ResourceIds.button16_9;
          RadioButton button169 = rootView.findViewById(id);
          if (button169 == null) {
              break missingId;
          }

          id = ResourceIds.button3_4;
          RadioButton button34 = rootView.findViewById(id);
          if (button34 == null) {
              break missingId;
          }

          id = ResourceIds.button4_3;
          RadioButton button43 = rootView.findViewById(id);
          if (button43 == null) {
              break missingId;
          }

          id = ResourceIds.button9_16;
          RadioButton button916 = rootView.findViewById(id);
          if (button916 == null) {
              break missingId;
          }

          id = ResourceIds.button_crop;
          RadioButton buttonCrop = rootView.findViewById(id);
          if (buttonCrop == null) {
              break missingId;
          }

          id = ResourceIds.button_rotation;
          RadioButton buttonRotation = rootView.findViewById(id);
          if (buttonRotation == null) {
              break missingId;
          }

          // findViewById infers its type from the assignment, so a view with this id of another
          // class fails with ClassCastException here instead of returning null.
          id = ResourceIds.clippingImageView;
          ClipImageView clippingImageView = rootView.findViewById(id);
          if (clippingImageView == null) {
              break missingId;
          }

          id = ResourceIds.content_container;
          RelativeLayout contentContainer = rootView.findViewById(id);
          if (contentContainer == null) {
              break missingId;
          }

          id = ResourceIds.layout_crop;
          RadioGroup cropLayout = rootView.findViewById(id);
          if (cropLayout == null) {
              break missingId;
          }

          id = ResourceIds.layout_rotation;
          RadioGroup rotationLayout = rootView.findViewById(id);
          if (rotationLayout == null) {
              break missingId;
          }

          id = ResourceIds.layout_tab;
          RadioGroup tabLayout = rootView.findViewById(id);
          if (tabLayout == null) {
              break missingId;
          }

          id = ResourceIds.ratation_left;
          RadioButton ratationLeft = rootView.findViewById(id);
          if (ratationLeft == null) {
              break missingId;
          }

          id = ResourceIds.ratation_right;
          RadioButton ratationRight = rootView.findViewById(id);
          if (ratationRight == null) {
              break missingId;
          }

          id = ResourceIds.ratation_updown;
          RadioButton ratationUpdown = rootView.findViewById(id);
          if (ratationUpdown == null) {
              break missingId;
          }

          id = ResourceIds.ratation_vertical;
          RadioButton ratationVertical = rootView.findViewById(id);
          if (ratationVertical == null) {
              break missingId;
          }

          // rootView is cast to LinearLayout and passed twice, as the root and as rootLayout, so
          // the layout's top view must itself be a LinearLayout.
          return new CropFragmentBinding((LinearLayout) rootView, button11, button169, button34,
              button43, button916, buttonCrop, buttonRotation, clippingImageView, contentContainer,
              cropLayout, (LinearLayout) rootView, rotationLayout, tabLayout, ratationLeft,
              ratationRight, ratationUpdown, ratationVertical);
      }
      // getResourceName turns the numeric id into its package:type/entry name, so the message
      // identifies the absent view by its layout name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
