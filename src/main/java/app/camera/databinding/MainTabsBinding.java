/*
 * Binds a layout holding a ViewPager2, a Material TabLayout and a SpeechRecordView, and refers to
 * the layout and its views by integer literals rather than named constants. inflate turns the
 * layout into views and passes the root to bind. bind requires pager, tabs and bannerAd in that
 * order and builds the binding only when all three are found.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import zalnoTix.SpeechRecordView;

public final class MainTabsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SpeechRecordView bannerAd;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  /**
   * The constructor takes bannerAd last while its field is declared first; bind passes arguments
   * in this parameter order.
   */
  public MainTabsBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 pager,
      @NonNull TabLayout tabs, @NonNull SpeechRecordView bannerAd) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.pager = pager;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is chosen by a literal id, so the value must equal the id of the intended layout
    // resource or a different layout is inflated.
    View root = inflater.inflate(2131558459, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabsBinding bind(@NonNull View rootView) {
      // id keeps the last looked-up view id so a missing view can be named in the exception.
      int id;
      missingId: {
          id = 2131362058;
          ViewPager2 pager = rootView.findViewById(id);
          if (pager == null) {
              break missingId;
          }

          id = 2131363563;
          TabLayout tabs = rootView.findViewById(id);
          if (tabs == null) {
              break missingId;
          }

          id = 2131363873;
          SpeechRecordView bannerAd = rootView.findViewById(id);
          if (bannerAd == null) {
              break missingId;
          }

          return new MainTabsBinding((FrameLayout) rootView, pager, tabs, bannerAd);
      }
      // getResourceName throws Resources.NotFoundException if the id is unknown to rootView's
      // resources, in which case that exception leaves the method in place of the
      // NullPointerException below.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
