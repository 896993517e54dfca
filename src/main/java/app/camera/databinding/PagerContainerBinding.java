/*
 * Binds a ConstraintLayout that holds an included tabs layout and a ViewPager2. bind finds the
 * include's root view, wraps it in a nested TabsLayoutBinding, then finds the pager. A null lookup
 * ends the block, and the last id set is named in the exception.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabsLayoutBinding tabsLayout;

  public PagerContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabsLayoutBinding tabsLayout, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabsLayout = tabsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558872, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerContainerBinding bind(@NonNull View rootView) {
      // id keeps the last looked-up view id so a missing view can be named in the exception.
      int id;
      missingId: {
          id = 2131363635;
          View tabsLayout = rootView.findViewById(id);
          if (tabsLayout == null) {
              break missingId;
          }
          // Any exception thrown by TabsLayoutBinding.bind leaves this method at once, before the
          // pager lookup runs.
          TabsLayoutBinding binding_tabsLayout = TabsLayoutBinding.bind(tabsLayout);

          // RecyclerPagerBinding uses the same id value for its ViewPager2, so the pager in both
          // layouts is found under one id.
          id = 2131363854;
          ViewPager2 pager = rootView.findViewById(id);
          if (pager == null) {
              break missingId;
          }

          return new PagerContainerBinding((ConstraintLayout) rootView, binding_tabsLayout, pager);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
