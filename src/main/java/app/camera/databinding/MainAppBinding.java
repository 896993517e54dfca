/*
 * Binds the main app layout. bind checks that eight views are present under the root, but only the
 * root and the RecyclerView rlv are kept as fields. Inflation funnels into bind, which walks the
 * ids in the order written and stops at the first missing one with a NullPointerException naming
 * it. A layout lacking any of the eight ids therefore cannot be bound, even though callers can
 * reach only rlv.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.camera.home.LayoutResources;
import app.camera.home.ResourceIds;

public final class MainAppBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rlv;

  /**
   * Accepts all eight looked-up views but assigns only rootView and rlv, so the other views cannot
   * be reached through the binding.
   */
  public MainAppBinding(@NonNull LinearLayout rootView, @NonNull ImageView duibi,
      @NonNull TextView editText, @NonNull ImageView jietu, @NonNull ImageView lujing,
      @NonNull LinearLayout lyConcentration, @NonNull RecyclerView rlv, @NonNull ImageView tiezhi,
      @NonNull ImageView tuya) {
    this.rootView = rootView;
    this.rlv = rlv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and attaches by hand only when requested, so the returned binding always
    // wraps the layout root. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(LayoutResources.nc_camera_fragment_main_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainAppBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, and a break leaves it on the view that was null. For example,
    // a layout missing only tiezhi passes six lookups and reports tiezhi's id.
    missingId: {
      id = ResourceIds.duibi;
      ImageView duibi = rootView.findViewById(id);
      if (duibi == null) {
        break missingId;
      }

      id = ResourceIds.edit_text;
      TextView editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = ResourceIds.jietu;
      ImageView jietu = rootView.findViewById(id);
      if (jietu == null) {
        break missingId;
      }

      id = ResourceIds.lujing;
      ImageView lujing = rootView.findViewById(id);
      if (lujing == null) {
        break missingId;
      }

      id = ResourceIds.ly_concentration;
      LinearLayout lyConcentration = rootView.findViewById(id);
      if (lyConcentration == null) {
        break missingId;
      }

      id = ResourceIds.rlv;
      RecyclerView rlv = rootView.findViewById(id);
      if (rlv == null) {
        break missingId;
      }

      id = ResourceIds.tiezhi;
      ImageView tiezhi = rootView.findViewById(id);
      if (tiezhi == null) {
        break missingId;
      }

      id = ResourceIds.tuya;
      ImageView tuya = rootView.findViewById(id);
      if (tuya == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a LinearLayout.
      return new MainAppBinding((LinearLayout) rootView, duibi, editText, jietu, lujing,
          lyConcentration, rlv, tiezhi, tuya);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
