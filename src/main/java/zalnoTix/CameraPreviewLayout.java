/*
 * Stacks a CameraX PreviewView, a grid overlay and a small focus marker, and turns touches on them
 * into focus feedback, tap-to-meter and pinch zoom. onTouchEvent passes every touch to three
 * detectors: one shows and animates the marker at the tap, one starts focus and metering at the
 * same point, and one scales the zoom ratio. The metering and zoom detectors act only after
 * setCamera$camerax_release has stored a Camera; before that they return false. The grid mode and
 * colour are forwarded to the overlay, and the preview's surface provider is exposed for binding a
 * Preview use case.
 */
package zalnoTix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceOrientedMeteringPointFactory;
import androidx.camera.core.ZoomState;
import androidx.camera.view.PreviewView;

import app.common.view.DimensKt;

import capture.image3.camera.home.GridMode;
import capture.image3.ui.CreateFragment;
import capture.image3.camera.grid.AppContext;

public final class CameraPreviewLayout extends FrameLayout {
   public final PreviewView previewView;
   public final AppContext gridLinesLayout;
   public final CreateFragment focusMarkerBinding;
   public Camera camera;
   public ScaleGestureDetector scaleGestureDetector;
   public GestureDetector tapGestureDetector;
   public GestureDetector meteringGestureDetector;

   /**
    * These static accessors are how the anonymous gesture listeners in the constructor read the
    * layout's fields.
    */
   public static final Camera getCamera(CameraPreviewLayout layout) {
      return layout.camera;
   }

   public static final CreateFragment  getFocusMarkerBinding(CameraPreviewLayout layout) {
      return layout.focusMarkerBinding;
   }

   public static final PreviewView getPreviewView(CameraPreviewLayout layout) {
      return layout.previewView;
   }

   public CameraPreviewLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 0);
   }

   public CameraPreviewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      this.previewView = new PreviewView(context);
      this.gridLinesLayout = new AppContext(context);
      CreateFragment binding = CreateFragment.inflate(LayoutInflater.from(context));
      this.focusMarkerBinding = binding;
      // Children are added in drawing order, so the grid draws over the preview and the marker
      // over both; -1 is MATCH_PARENT.
      this.addView(this.previewView, -1, -1);
      this.addView(this.gridLinesLayout, -1, -1);
      // The marker is 50 dp square and starts hidden (8 is View.GONE) until the first tap.
      this.addView(this.focusMarkerBinding.getRoot(), (int) DimensKt.dp(50.0F), (int) DimensKt.dp(50.0F));
      View markerRoot = this.focusMarkerBinding.getRoot();
      markerRoot.setVisibility(8);
      // Shows an animated focus marker where the preview is tapped.
      this.tapGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
         // Runs 800 ms after a tap, when the marker's scale animation has finished.
         public final void hideFocusMarker(CameraPreviewLayout layout) {
            View root = CameraPreviewLayout.getFocusMarkerBinding(layout).getRoot();
            root.setVisibility(8);
         }

         @Override
         public boolean onDown(MotionEvent e) {
            // Returning true from onDown lets the detector keep tracking the gesture, so it can
            // report onSingleTapUp.
            return true;
         }

         @Override
         public boolean onSingleTapUp(MotionEvent e) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(CameraPreviewLayout.getFocusMarkerBinding(CameraPreviewLayout.this).getRoot().getLayoutParams());
            // Copies the marker's current layout params and moves its top-left corner 60 px up and
            // left of the tap, so a tap at (300, 400) gets margins 240 and 340.
            params.setMargins((int)e.getX() - 60, (int)e.getY() - 60, 0, 0);
            CameraPreviewLayout.getFocusMarkerBinding(CameraPreviewLayout.this).getRoot().setLayoutParams(params);
            View root = CameraPreviewLayout.getFocusMarkerBinding(CameraPreviewLayout.this).getRoot();
            root.setVisibility(0);
            // Shrinks the marker from 3x to its normal size around its own centre (type 1 is
            // RELATIVE_TO_SELF, pivot 0.5) over 800 ms, which matches the delay before it is
            // hidden.
            ScaleAnimation a = new ScaleAnimation(3.0F, 1.0F, 3.0F, 1.0F, 1, 0.5F, 1, 0.5F);
            a.setDuration(800L);
            CameraPreviewLayout.getFocusMarkerBinding(CameraPreviewLayout.this).getRoot().startAnimation(a);
            CameraPreviewLayout.getFocusMarkerBinding(CameraPreviewLayout.this).getRoot().postDelayed(() -> hideFocusMarker(CameraPreviewLayout.this), 800L);

            return true;
         }
      });
      // Starts focus and metering at the tapped point.
      this.meteringGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
         @Override
         public boolean onDown(MotionEvent e) {
            return true;
         }

         @Override
         public boolean onSingleTapUp(MotionEvent event) {
            Camera camera = CameraPreviewLayout.getCamera(CameraPreviewLayout.this);
            if (camera == null) {
               return false;
            } else {
               // The factory maps points within the preview's width and height; the event
               // coordinates belong to the layout, and they line up with the preview because the
               // preview fills the layout.
               SurfaceOrientedMeteringPointFactory factory = new SurfaceOrientedMeteringPointFactory(CameraPreviewLayout.getPreviewView(CameraPreviewLayout.this).getWidth(), CameraPreviewLayout.getPreviewView(CameraPreviewLayout.this).getHeight());
               MeteringPoint point = factory.createPoint(event.getX(), event.getY());
               CameraControl cameraControl = camera.getCameraControl();
               // Flag 1 is FocusMeteringAction.FLAG_AF, so only autofocus runs; disabling
               // auto-cancel keeps focus at this point until another action replaces it or it is
               // cancelled.
               FocusMeteringAction.Builder builder = new FocusMeteringAction.Builder(point, 1);
               builder.disableAutoCancel();
               cameraControl.startFocusAndMetering(builder.build());
               return true;
            }
         }
      });
      // Pinch to zoom.
      this.scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
         @Override
         public boolean onScale(ScaleGestureDetector detector) {
            Camera camera = CameraPreviewLayout.getCamera(CameraPreviewLayout.this);
            if (camera == null) {
               return false;
            } else {
               // The zoom state LiveData may have no value yet, in which case the gesture is not
               // handled.
               ZoomState zoomState = camera.getCameraInfo().getZoomState().getValue();
               Float zoomRatio;
               if (zoomState == null) {
                  zoomRatio = null;
               } else {
                  zoomRatio = zoomState.getZoomRatio();
               }

               if (zoomRatio == null) {
                  return false;
               } else {
                  // The scale factor is relative to the previous scale event, so multiplying the
                  // current ratio compounds as the pinch continues: a ratio of 2.0 with a factor
                  // of 1.1 becomes 2.2.
                  float ratio = zoomRatio * detector.getScaleFactor();
                  camera.getCameraControl().setZoomRatio(ratio);
                  return true;
               }
            }
         }
      });
   }

   public final GridMode getGrid() {
      return this.gridLinesLayout.getGridMode();
   }

   public final void setGrid(GridMode gridMode) {
      this.gridLinesLayout.setGridMode(gridMode);
   }

   public final int getGridColor() {
      return this.gridLinesLayout.getGridColor();
   }

   public final void setGridColor(@ColorInt int gridColor) {
      this.gridLinesLayout.setGridColor(gridColor);
   }

   /**
    * Only the preview's surface provider is exposed, for a Preview use case to render into.
    */
   public final Preview.SurfaceProvider getSurfaceProvider$camerax_release() {
      return this.previewView.getSurfaceProvider();
   }

   @Override
   @SuppressLint({"ClickableViewAccessibility"})
   public boolean onTouchEvent(MotionEvent event) {
      // Every event goes to all three detectors and true is always returned, so this layout
      // receives the rest of each gesture; a single tap therefore both shows the marker and starts
      // metering.
      super.onTouchEvent(event);
      this.scaleGestureDetector.onTouchEvent(event);
      this.tapGestureDetector.onTouchEvent(event);
      this.meteringGestureDetector.onTouchEvent(event);
      return true;
   }

   /**
    * Until a Camera is set, metering taps and pinch zoom return false and do nothing.
    */
   public final void setCamera$camerax_release(Camera camera) {
      this.camera = camera;
   }
}
