/*
 * Binds the photo-taking layout, pairing a capture-button ImageView with a CameraPreviewLayout
 * preview under a LinearLayout root. Inflation ends in bind, which looks up the button first and
 * the preview second. bind throws a NullPointerException naming the first id it cannot find.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camera.home.LayoutResources;
import app.camera.home.ResourceIds;
import zalnoTix.CameraPreviewLayout;

public final class TakePhotoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageCaptureButton;

  @NonNull
  public final CameraPreviewLayout preview;

  public TakePhotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageCaptureButton,
      @NonNull CameraPreviewLayout preview) {
    this.rootView = rootView;
    this.imageCaptureButton = imageCaptureButton;
    this.preview = preview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is always inflated unattached. addView below attaches it only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(LayoutResources.nc_camera_activity_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakePhotoBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the failed lookup. If only the preview is missing, the message names
    // the preview id, not the button's.
    missingId: {
      id = ResourceIds.image_capture_button;
      ImageView imageCaptureButton = rootView.findViewById(id);
      if (imageCaptureButton == null) {
        break missingId;
      }

      id = ResourceIds.preview;
      CameraPreviewLayout preview = rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both views are found, so a root of another type
      // throws ClassCastException at this point.
      return new TakePhotoBinding((LinearLayout) rootView, imageCaptureButton, preview);
    }
    // getResourceName resolves the id to its resource name for the message. It throws
    // Resources.NotFoundException itself for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
