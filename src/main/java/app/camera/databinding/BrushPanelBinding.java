/*
 * Binds the brush panel layout by inflating or accepting a view tree and finding eleven required
 * views under its root in a fixed order. The resulting binding's final fields hold the brush and
 * eraser controls and the drawing view. Any absent id stops the search and throws a
 * NullPointerException naming that id, so a half-filled binding is never returned. The root must
 * be a LinearLayout, because bind casts it.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camera.home.LayoutResources;
import app.camera.home.ResourceIds;
import weight.CustomDrawingBoardView;

public final class BrushPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout brushLayout;

  @NonNull
  public final View brushViewColor;

  @NonNull
  public final RadioButton brushButton;

  @NonNull
  public final RadioButton eraserButton;

  @NonNull
  public final CustomDrawingBoardView drawView;

  @NonNull
  public final LinearLayout eraserLayout;

  @NonNull
  public final SeekBar brushSeekBar;

  @NonNull
  public final SeekBar eraserSeekBar;

  /**
   * Only assigns fields and checks none of the arguments. Building a binding directly therefore
   * skips the guarantee that bind gives: that every required view was present.
   */
  public BrushPanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout brushLayout,
      @NonNull View brushViewColor, @NonNull RadioButton brushButton,
      @NonNull RadioButton eraserButton, @NonNull RelativeLayout contentContainer,
      @NonNull LinearLayout drawLayout, @NonNull CustomDrawingBoardView drawView,
      @NonNull LinearLayout eraserLayout, @NonNull LinearLayout rootView2,
      @NonNull RadioGroup layoutTab, @NonNull SeekBar brushSeekBar, @NonNull SeekBar eraserSeekBar) {
    this.rootView = rootView;
    this.brushLayout = brushLayout;
    this.brushViewColor = brushViewColor;
    this.brushButton = brushButton;
    this.eraserButton = eraserButton;
    this.drawView = drawView;
    this.eraserLayout = eraserLayout;
    this.brushSeekBar = brushSeekBar;
    this.eraserSeekBar = eraserSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrushPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the caller is responsible for
    // adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrushPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView below does so only when asked. This keeps the
    // return value on the layout root, and requires a non-null parent in that case.
    View root = inflater.inflate(LayoutResources.nc_camera_fragment_brush, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrushPanelBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup and read after this block only on a break, so it names
    // the view whose lookup returned null. If brushLayout and drawView were both missing, only
    // brushLayout's id would be reported.
    missingId: {
      id = ResourceIds.brush_layout;
      LinearLayout brushLayout = rootView.findViewById(id);
      if (brushLayout == null) {
        break missingId;
      }

      id = ResourceIds.brush_view_color;
      View brushViewColor = rootView.findViewById(id);
      if (brushViewColor == null) {
        break missingId;
      }

      id = ResourceIds.button_brush;
      RadioButton brushButton = rootView.findViewById(id);
      if (brushButton == null) {
        break missingId;
      }

      id = ResourceIds.button_eraser;
      RadioButton eraserButton = rootView.findViewById(id);
      if (eraserButton == null) {
        break missingId;
      }

      id = ResourceIds.content_container;
      RelativeLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ResourceIds.drawLayout;
      LinearLayout drawLayout = rootView.findViewById(id);
      if (drawLayout == null) {
        break missingId;
      }

      id = ResourceIds.drawView;
      CustomDrawingBoardView drawView = rootView.findViewById(id);
      if (drawView == null) {
        break missingId;
      }

      id = ResourceIds.eraser_layout;
      LinearLayout eraserLayout = rootView.findViewById(id);
      if (eraserLayout == null) {
        break missingId;
      }

      // This is a cast of the root itself. A root that is not a LinearLayout throws
      // ClassCastException here, before layout_tab is ever searched.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = ResourceIds.layout_tab;
      RadioGroup layoutTab = rootView.findViewById(id);
      if (layoutTab == null) {
        break missingId;
      }

      id = ResourceIds.seekbar_brush;
      SeekBar brushSeekBar = rootView.findViewById(id);
      if (brushSeekBar == null) {
        break missingId;
      }

      id = ResourceIds.seekbar_eraser;
      SeekBar eraserSeekBar = rootView.findViewById(id);
      if (eraserSeekBar == null) {
        break missingId;
      }

      // The root is cast again for the first argument, so that argument and rootView2 are the same
      // object.
      return new BrushPanelBinding((LinearLayout) rootView, brushLayout, brushViewColor,
          brushButton, eraserButton, contentContainer, drawLayout, drawView, eraserLayout,
          rootView2, layoutTab, brushSeekBar, eraserSeekBar);
    }
    // getResourceName turns the recorded id into a readable resource name for the message. It
    // throws Resources.NotFoundException if the id is not a resource known to this context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
