/*
 * Binds a ConstraintLayout-rooted layout whose single required child is itself bound by
 * RecyclerPagerBinding. Callers get a nested binding instead of a raw view.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CameraLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerPagerBinding pagerBinding;

  public CameraLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerPagerBinding pagerBinding) {
    this.rootView = rootView;
    this.pagerBinding = pagerBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the layout given by a literal resource id and attaches it by hand only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(2131558877, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block covers only the pager lookup. If that lookup returns null, id still holds
    // the searched value and is named in the exception below.
    missingId: {
      id = 2131362997;
      View pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind passes through unchanged, because it happens after
      // the null check and outside the break path.
      RecyclerPagerBinding pagerBinding = RecyclerPagerBinding.bind(pager);

      // Casting the root throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new CameraLayoutBinding((ConstraintLayout) rootView, pagerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
