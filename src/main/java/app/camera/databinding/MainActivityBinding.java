/*
 * Binds the main activity's layout: an ImageView, a TextView and a FrameLayout named for main and
 * for set, a LinearLayout bottom tab, and a ViewPager2. inflate turns the layout resource into
 * views and hands its root to bind. bind requires eight views by id in sequence and fails fast,
 * naming the first absent id. The finished binding holds only the view references set once in the
 * constructor.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.camera.home.LayoutResources;
import app.camera.home.ResourceIds;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final FrameLayout llMain;

  @NonNull
  public final FrameLayout llSet;

  @NonNull
  public final ViewPager2 mainViewPager2;

  @NonNull
  public final TextView tvMain;

  @NonNull
  public final TextView tvSet;

  /**
   * bind supplies arguments by position; ivMain and ivSet, llMain and llSet, and tvMain and tvSet
   * share types, so swapping any pair would compile and bind the wrong views.
   */
  public MainActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivMain,
      @NonNull ImageView ivSet, @NonNull FrameLayout llMain, @NonNull FrameLayout llSet,
      @NonNull LinearLayout mainBottomTab, @NonNull ViewPager2 mainViewPager2,
      @NonNull TextView tvMain, @NonNull TextView tvSet) {
    this.rootView = rootView;
    this.ivMain = ivMain;
    this.ivSet = ivSet;
    this.llMain = llMain;
    this.llSet = llSet;
    this.mainViewPager2 = mainViewPager2;
    this.tvMain = tvMain;
    this.tvSet = tvSet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent build layout params for the root
    // while inflate still returns the layout root itself.
    View root = inflater.inflate(LayoutResources.nc_camera_activity_main, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView; the
    // one-argument inflate avoids this by passing null together with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
      // id keeps the last looked-up view id so a missing view can be named in the exception.
      int id;
      missingId: {
          id = ResourceIds.iv_main;
          ImageView ivMain = rootView.findViewById(id);
          if (ivMain == null) {
              break missingId;
          }

          id = ResourceIds.iv_set;
          ImageView ivSet = rootView.findViewById(id);
          if (ivSet == null) {
              break missingId;
          }

          id = ResourceIds.ll_main;
          FrameLayout llMain = rootView.findViewById(id);
          if (llMain == null) {
              break missingId;
          }

          id = ResourceIds.ll_set;
          FrameLayout llSet = rootView.findViewById(id);
          if (llSet == null) {
              break missingId;
          }

          id = ResourceIds.main_bottom_tab;
          LinearLayout mainBottomTab = rootView.findViewById(id);
          if (mainBottomTab == null) {
              break missingId;
          }

          id = ResourceIds.main_view_pager2;
          // The ViewPager2 is found like the plain widgets; bind sets no adapter and leaves its
          // state untouched.
          ViewPager2 mainViewPager2 = rootView.findViewById(id);
          if (mainViewPager2 == null) {
              break missingId;
          }

          id = ResourceIds.tv_main;
          TextView tvMain = rootView.findViewById(id);
          if (tvMain == null) {
              break missingId;
          }

          id = ResourceIds.tv_set;
          TextView tvSet = rootView.findViewById(id);
          if (tvSet == null) {
              break missingId;
          }

          // The root is cast to RelativeLayout, so the layout must keep a RelativeLayout at its
          // top or this line throws ClassCastException.
          return new MainActivityBinding((RelativeLayout) rootView, ivMain, ivSet, llMain, llSet,
              mainBottomTab, mainViewPager2, tvMain, tvSet);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
