/*
 * Binds a panel layout rooted in a ConstraintLayout with four TextViews and a RecyclerView. The
 * layout and the ids are given as literal resource numbers, not named constants. bind resolves all
 * five children in order and throws on the first one missing, and the constructor keeps four of
 * them plus the root as public final fields.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class TextPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView footerHeaderView;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final TextView readerSettingsMoreLink;

  @NonNull
  public final RecyclerView settingsNavList;

  /**
   * Four of the parameters are TextViews, so passing them in the wrong order still compiles but
   * binds the wrong views. Callers must follow this signature.
   */
  public TextPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView footerHeaderView,
      @NonNull TextView headerView, @NonNull TextView readerSettingsCloseButton,
      @NonNull TextView readerSettingsMoreLink, @NonNull RecyclerView settingsNavList) {
    // readerSettingsCloseButton is required by bind() but not kept.
    this.rootView = rootView;
    this.footerHeaderView = footerHeaderView;
    this.headerView = headerView;
    this.readerSettingsMoreLink = readerSettingsMoreLink;
    this.settingsNavList = settingsNavList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the root is added by hand after
    // inflating with attach off.
    View root = inflater.inflate(2131558878, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPanelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure reports that view by name.
    int id;
    // The ids are literal numbers, so they only match views in the resource table this layout was
    // built with. The lookup order decides which id the error names when several are missing.
    missingId: {
      id = 2131362031;
      TextView footerHeaderView = rootView.findViewById(id);
      if (footerHeaderView == null) {
        break missingId;
      }

      id = 2131362187;
      TextView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      // This lookup only guards that the view exists. Its reference is handed to the constructor
      // and then dropped.
      id = 2131362388;
      TextView readerSettingsCloseButton = rootView.findViewById(id);
      if (readerSettingsCloseButton == null) {
        break missingId;
      }

      id = 2131363331;
      TextView readerSettingsMoreLink = rootView.findViewById(id);
      if (readerSettingsMoreLink == null) {
        break missingId;
      }

      id = 2131363349;
      RecyclerView settingsNavList = rootView.findViewById(id);
      if (settingsNavList == null) {
        break missingId;
      }

      // The argument order here mirrors the constructor's, and the cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new TextPanelBinding((ConstraintLayout) rootView, footerHeaderView, headerView,
          readerSettingsCloseButton, readerSettingsMoreLink, settingsNavList);
    }
    // If the failing literal id names no resource, getResourceName throws
    // Resources.NotFoundException before the NullPointerException below is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
