/*
 * Binds an already-inflated layout containing a plain View, a RecyclerView, a BitmapPageIndicator
 * and a ViewPager2. It offers bind but no inflate method, so callers inflate the layout elsewhere
 * and hand its root in. bind requires four ids in turn and names the first absent one in a
 * NullPointerException.
 */
package app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import zalnoTix.BitmapPageIndicator;

public final class RecyclerPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BitmapPageIndicator slideView;

  @NonNull
  public final ViewPager2 slidingImage;

  public RecyclerPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View contentListBackground, @NonNull RecyclerView recyclerView,
      @NonNull BitmapPageIndicator slideView, @NonNull ViewPager2 slidingImage) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.slideView = slideView;
    this.slidingImage = slidingImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout, because the cast in the constructor call throws
   * otherwise; each lookup searches rootView and its descendants.
   */
  @NonNull
  public static RecyclerPagerBinding bind(@NonNull View rootView) {
      // id keeps the last looked-up view id so a missing view can be named in the exception.
      int id;
      missingId: {
          id = 2131361953;
          // This lookup is typed as plain View, so a view of any class with this id satisfies it;
          // only its presence is checked.
          View contentListBackground = rootView.findViewById(id);
          if (contentListBackground == null) {
              break missingId;
          }

          id = 2131362006;
          RecyclerView recyclerView = rootView.findViewById(id);
          if (recyclerView == null) {
              break missingId;
          }

          id = 2131363189;
          BitmapPageIndicator slideView = rootView.findViewById(id);
          if (slideView == null) {
              break missingId;
          }

          id = 2131363854;
          ViewPager2 slidingImage = rootView.findViewById(id);
          if (slidingImage == null) {
              break missingId;
          }

          return new RecyclerPagerBinding((ConstraintLayout) rootView, contentListBackground,
              recyclerView, slideView, slidingImage);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
