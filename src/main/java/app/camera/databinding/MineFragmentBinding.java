/*
 * Collects the views of a fragment layout rooted in a ConstraintLayout: a PullToLeftLayout, a
 * moved view, several RelativeLayout rows, a RecyclerView and three text views. inflate creates
 * the tree from the layout resource, and bind then looks up twelve children in a fixed order,
 * throwing on the first one absent. The constructor keeps ten of them as public final fields next
 * to the root. Every field is set once, so a binding stays tied to the single view tree it was
 * built from.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.camera.home.LayoutResources;
import app.camera.home.ResourceIds;
import zalnoTix.PullToLeftLayout;

public final class MineFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView appverText;

  @NonNull
  public final RelativeLayout aboutLayout;

  @NonNull
  public final RelativeLayout agreementLayout;

  @NonNull
  public final RelativeLayout personalInfoLayout;

  @NonNull
  public final PullToLeftLayout pullLayout;

  @NonNull
  public final RelativeLayout movedView;

  @NonNull
  public final RelativeLayout privacyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final RelativeLayout thirdPartyLayout;

  /**
   * The parameter order differs from the order the fields are declared in. pullLayout and
   * movedView come first, and appverText comes after recyclerView, so callers must follow this
   * signature and not the field list.
   */
  public MineFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull PullToLeftLayout pullLayout, @NonNull RelativeLayout movedView,
      @NonNull RelativeLayout aboutLayout, @NonNull RelativeLayout agreementLayout,
      @NonNull RelativeLayout appverLayout, @NonNull RelativeLayout personalInfoLayout,
      @NonNull RelativeLayout privacyLayout, @NonNull RelativeLayout thirdPartyLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView appverText,
      @NonNull TextView tvMyWallpager, @NonNull TextView noDataText) {
    // appverLayout and tvMyWallpager are required by bind() but not kept.
    this.rootView = rootView;
    this.appverText = appverText;
    this.aboutLayout = aboutLayout;
    this.agreementLayout = agreementLayout;
    this.personalInfoLayout = personalInfoLayout;
    this.pullLayout = pullLayout;
    this.movedView = movedView;
    this.privacyLayout = privacyLayout;
    this.recyclerView = recyclerView;
    this.noDataText = noDataText;
    this.thirdPartyLayout = thirdPartyLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the root is added by hand after inflating
    // with attach turned off.
    View root = inflater.inflate(LayoutResources.nc_camera_fragment_app_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure reports that view by name.
    int id;
    // Lookups run in the constructor's parameter order, and the first missing id in that order is
    // the one reported. For example, if both rl_privacy and tv_no_data are absent, the message
    // names rl_privacy, and tv_no_data is never looked up.
    missingId: {
      id = ResourceIds.ly_pull;
      PullToLeftLayout pullLayout = rootView.findViewById(id);
      if (pullLayout == null) {
        break missingId;
      }

      id = ResourceIds.moved_view;
      RelativeLayout movedView = rootView.findViewById(id);
      if (movedView == null) {
        break missingId;
      }

      id = ResourceIds.rl_about;
      RelativeLayout aboutLayout = rootView.findViewById(id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = ResourceIds.rl_agreement;
      RelativeLayout agreementLayout = rootView.findViewById(id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = ResourceIds.rl_appver;
      RelativeLayout appverLayout = rootView.findViewById(id);
      if (appverLayout == null) {
        break missingId;
      }

      id = ResourceIds.rl_personalinfo;
      RelativeLayout personalInfoLayout = rootView.findViewById(id);
      if (personalInfoLayout == null) {
        break missingId;
      }

      id = ResourceIds.rl_privacy;
      RelativeLayout privacyLayout = rootView.findViewById(id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = ResourceIds.rl_thirdparty;
      RelativeLayout thirdPartyLayout = rootView.findViewById(id);
      if (thirdPartyLayout == null) {
        break missingId;
      }

      id = ResourceIds.rv;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.tv_appver;
      TextView appverText = rootView.findViewById(id);
      if (appverText == null) {
        break missingId;
      }

      id = ResourceIds.tv_my_wallpager;
      TextView tvMyWallpager = rootView.findViewById(id);
      if (tvMyWallpager == null) {
        break missingId;
      }

      id = ResourceIds.tv_no_data;
      TextView noDataText = rootView.findViewById(id);
      if (noDataText == null) {
        break missingId;
      }

      // Several arguments share a type, such as the six RelativeLayouts and the three TextViews.
      // Swapping two of them would still compile but would bind the wrong views, so this order
      // must match the constructor exactly.
      return new MineFragmentBinding((ConstraintLayout) rootView, pullLayout, movedView,
          aboutLayout, agreementLayout, appverLayout, personalInfoLayout, privacyLayout,
          thirdPartyLayout, recyclerView, appverText, tvMyWallpager, noDataText);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, which makes
    // the message name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
