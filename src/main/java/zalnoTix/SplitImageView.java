/*
 * Draws two images stacked and split by a vertical line placed at a percentage (0 to 100) of the
 * view width. The left image is drawn over the whole view, and the right image is then drawn
 * clipped to the area right of the line, with optional arrows beside the line and captions in the
 * bottom corners. Images come from XML attributes or from two URLs loaded through Glide.
 * loadImages stores the URLs and the request size so that reloadIfRecycled can restart both loads
 * when a bitmap has been recycled. startAnimation sweeps the split back and forth through
 * setDelimiterPosition, and saved state keeps only the split percentage.
 */
package zalnoTix;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.util3.ToastUtils;
import app.camera.home.ViewStyleable;

public class SplitImageView extends View
{

  public      enum DisplayMode {
    ALL, DELIMITER
  }
  public    int             lineColor;
  public    int             lineWidth;
  public    int             arrowWidth;
  public    int             arrowHeight;
  public    int             arrowMargin;
  public    int             arrowStrokeWidth;
  public    int             arrowColor;
  public    boolean         arrowFill;
  public    boolean         showArrows;
  public    Drawable        leftDrawable;
  public    Drawable        rightDrawable;
  public    Path            leftArrowPath;
  public    Path            rightArrowPath;
  public    CornerPathEffect cornerEffect;
  public    Paint           paint;
  /**
   * Pixel x of the split line. onDraw recomputes it from delimiterPosition at the start of every
   * frame, and it stays -1 until the first draw.
   */
  public    int             delimiterX           = -1;
  /**
   * Split position as a percentage of the width. The value 100 puts the line at the right edge, so
   * only the left image shows. For example, a width of 1080 and a position of 50 place the line at
   * x 540.
   */
  public    int             delimiterPosition    = 100;
  /**
   * width and viewHeight come straight from the measure specs in onMeasure. While they are zero,
   * the drawable setters store drawables without setting their bounds.
   */
  public    int             width;
  public    int             viewHeight;

  /**
   * Suppresses the arrows even when showArrows is set.
   */
  public    boolean         hideArrows           = false;
  public    String          leftText;
  public    String           rightText;
  public    int              textColor;
  public    float            textSize;
  public    int              textPadding;
  /**
   * Caption pixel widths are measured in onMeasure and remain 0 until then. onDraw uses them to
   * decide whether a caption fits beside the line.
   */
  public    int              rightTextWidth;
  public    int              leftTextWidth;
  public final Rect textBounds           = new Rect();
  /**
   * Set before the animation is posted and cleared in onAnimationEnd or reset. startAnimation
   * checks it so runs cannot overlap.
   */
  public    boolean          animating            = false;
  public    AnimatorSet      animatorSet;
  /**
   * These hold the URLs and request size of the last loadImages call. reloadIfRecycled reuses
   * them, and the Glide callbacks compare against them to drop results for older URLs.
   */
  public    String           leftImageUrl;
  public    String           rightImageUrl;
  public    int              targetWidth;
  public    int              targetHeight;

  /**
   * init creates the paint and arrow paths that onMeasure and onDraw dereference, so it has to run
   * before any layout pass. The attributes then fill in colours, sizes, drawables and captions.
   */
  public SplitImageView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    DisplayMode mode = DisplayMode.ALL;
    init();
    initAttributes(attrs);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Multiplying before dividing keeps precision in integer math: with position 37 and width
    // 1080, 39960 / 100 gives 399.
    delimiterX = delimiterPosition * width / 100;
    updateLeftArrow();
    updateRightArrow();

    // The left image is drawn only when the line is right of x 0. A position above 100 pushes
    // delimiterX past the width, so it is clamped here.
    if (delimiterX > 0 && leftDrawable != null) {
      if (((width - delimiterX) < 0)) {
        delimiterX = width;
      }
      // When the bitmap was recycled, a reload has already started and the rest of this frame is
      // skipped. The setters invalidate again once the new images arrive.
      if (reloadIfRecycled(leftDrawable)) {
        return;
      }

      leftDrawable.draw(canvas);
    }

    paint.setColor(lineColor);
    paint.setStrokeWidth(lineWidth);
    paint.setStyle(Paint.Style.STROKE);
    // The stroke is centred on delimiterX, so half of lineWidth falls on each side. The clip and
    // the arrows are therefore offset by lineWidth / 2.
    canvas.drawLine(delimiterX, 0, delimiterX, viewHeight, paint);

    if (showArrows && !hideArrows) {
      paint.setColor(arrowColor);
      paint.setStyle(arrowFill ? Paint.Style.FILL : Paint.Style.STROKE);
      paint.setStrokeWidth(arrowStrokeWidth);
      paint.setPathEffect(cornerEffect);
      paint.setAntiAlias(true);
      // The arrow paths are rebuilt at the top of each draw from the current delimiterX.
      canvas.drawPath(leftArrowPath, paint);
      // The corner effect is cleared so that the shared paint does not round later strokes.
      paint.setPathEffect(null);
    }

    // The caption is drawn only if its width plus padding on both sides fits left of the line. For
    // example, padding 48 and text width 200 need delimiterX above 296. The y value is the
    // baseline, so the text sits textPadding above the bottom.
    if (textPadding * 2 + leftTextWidth < delimiterX && leftText != null) {
      paint.setColor(textColor);
      paint.setStyle(Paint.Style.FILL);
      canvas.drawText(leftText, textPadding, viewHeight - textPadding, paint);
    }

    if (width - delimiterX > 0 && rightDrawable != null) {
      if (delimiterX < 0) {
        delimiterX = 0;
      }
      // This clip is never restored, so the right arrow and right caption drawn after it are also
      // limited to the area right of the line.
      canvas.clipRect(delimiterX + lineWidth / 2, 0, width, viewHeight);
      if (reloadIfRecycled(rightDrawable)) {
        return;
      }
      rightDrawable.draw(canvas);
    }

    if (showArrows && !hideArrows) {
      paint.setColor(arrowColor);
      paint.setStyle(arrowFill ? Paint.Style.FILL : Paint.Style.STROKE);
      paint.setStrokeWidth(arrowStrokeWidth);
      paint.setPathEffect(cornerEffect);
      paint.setAntiAlias(true);
      canvas.drawPath(rightArrowPath, paint);
      paint.setPathEffect(null);
    }

    // The right caption is right-aligned: its x is width minus padding minus the measured text
    // width.
    if (textPadding * 2 + rightTextWidth < width - delimiterX && rightText != null) {
      paint.setColor(textColor);
      paint.setStyle(Paint.Style.FILL);
      canvas.drawText(rightText,
                      width - textPadding - rightTextWidth,
                      viewHeight - textPadding,
                      paint);
    }

  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Spec sizes are taken as they are, whatever the spec mode.
    width = MeasureSpec.getSize(widthMeasureSpec);
    viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    if (leftDrawable != null) {
      leftDrawable = resizeDrawable(leftDrawable, width, viewHeight);
    }
    if (rightDrawable != null) {
      rightDrawable = resizeDrawable(rightDrawable, width, viewHeight);
    }

    // The text size set on the shared paint here is also the one drawText uses in onDraw.
    paint.setTextSize(textSize);
    if (rightText != null) {
      paint.getTextBounds(rightText, 0, rightText.length(), textBounds);
      rightTextWidth = textBounds.width();
    }
    if (leftText != null) {
      paint.getTextBounds(leftText, 0, leftText.length(), textBounds);
      leftTextWidth = textBounds.width();
    }
    // The arrows are rebuilt for the new height, but delimiterX may be stale until the next onDraw
    // recomputes it.
    updateLeftArrow();
    updateRightArrow();
    setMeasuredDimension(width, viewHeight);
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // Only a Bundle produced by onSaveInstanceState is unpacked: "value" restores the percentage,
    // and the inner super state is passed on.
    if (state instanceof Bundle) {
      Bundle bundle = (Bundle) state;
      delimiterPosition = bundle.getInt("value");
      state = bundle.getParcelable("superState");
    }
    super.onRestoreInstanceState(state);
  }

  @Nullable
  @Override
  public Parcelable onSaveInstanceState() {
    Bundle bundle = new Bundle();
    bundle.putParcelable("superState", super.onSaveInstanceState());
    bundle.putInt("value", delimiterPosition);
    return bundle;
  }

  /**
   * There is no clamping here. onDraw limits delimiterX to the width in the left-image branch and
   * to 0 in the right-image branch.
   */
  public void setDelimiterPosition(int delimiterPosition) {
    this.delimiterPosition = delimiterPosition;
    invalidate();
  }

  /**
   * Bounds are applied only once the view has a measured size; otherwise onMeasure sizes the
   * drawable later. postInvalidate lets Glide callbacks trigger a redraw.
   */
  public void setDrawableLeft(Drawable drawable) {
    if (width > 0 && viewHeight > 0) {
      leftDrawable = resizeDrawable(drawable, width, viewHeight);
    } else {
      leftDrawable = drawable;
    }
    postInvalidate();
  }

  public void setDrawableRight(Drawable drawable) {
    if (width > 0 && viewHeight > 0) {
      rightDrawable = resizeDrawable(drawable, width, viewHeight);
    } else {
      rightDrawable = drawable;
    }
    postInvalidate();
  }

  public void setLeftText(String text) {
    leftText = text;
    invalidate();
  }

  public void setRightText(String text) {
    rightText = text;
    invalidate();
  }

  /**
   * textPadding is fixed at 16 dp and is not configurable from attributes.
   */
  public final void init() {
    setSaveEnabled(true);
    paint = new Paint();
    leftArrowPath = new Path();
    rightArrowPath = new Path();
    textPadding = ToastUtils.dp2px(getContext(), 16.0F);
  }

  /**
   * The integer indices are positions in the styleable array. With null attributes nothing is read
   * and cornerEffect stays null, which setPathEffect accepts as no effect.
   */
  public final void initAttributes(AttributeSet attributeSet) {
    if (attributeSet != null) {
      TypedArray typedArray = getContext().getTheme()
                                          .obtainStyledAttributes(attributeSet,
                                                                  ViewStyleable.BifacialView,
                                                                  0,
                                                                  0);
      int        cornerRadius;
      try {
        leftDrawable = typedArray.getDrawable(11);
        rightDrawable = typedArray.getDrawable(12);
        lineColor = typedArray.getColor(8, Color.WHITE);
        lineWidth = typedArray.getDimensionPixelSize(10, 3);
        typedArray.getDimensionPixelSize(9, 20);
        arrowColor = typedArray.getColor(0, Color.WHITE);
        showArrows = typedArray.getBoolean(6, false);
        leftText = typedArray.getString(13);
        rightText = typedArray.getString(14);
        textColor = typedArray.getColor(15, Color.WHITE);
        textSize = typedArray.getDimensionPixelSize(16,
                                                    getContext().getResources()
                                                                .getDimensionPixelSize(2131166297));
        arrowWidth = typedArray.getDimensionPixelSize(7,
                                                      ToastUtils.dp2px(getContext(), 12.0F));
        arrowHeight = typedArray.getDimensionPixelSize(3,
                                                       ToastUtils.dp2px(getContext(), 10.0F));
        arrowMargin = typedArray.getDimensionPixelSize(4,
                                                       ToastUtils.dp2px(getContext(), 5.0F));
        arrowStrokeWidth = typedArray.getDimensionPixelSize(5,
                                                            5);
        arrowFill = typedArray.getBoolean(2, true);
        // cornerRadius is declared outside the try block so that it is still usable after the
        // array is recycled in finally. A radius of 0 gives sharp arrow corners.
        cornerRadius = typedArray.getDimensionPixelSize(1, 0);

        int mode = typedArray.getInteger(17, 0);
        DisplayMode mode1 = mode == 0 ? DisplayMode.ALL : DisplayMode.DELIMITER;
      } finally {
        typedArray.recycle();
      }
      cornerEffect = new CornerPathEffect(cornerRadius);
    }
  }

  // Sets the drawable's bounds to the given size; the drawable itself is returned unchanged.
  public final Drawable resizeDrawable(Drawable drawable, int width, int height) {
    // Nothing happens before measurement or for a null drawable. A recycled bitmap returns early
    // because reloadIfRecycled has already started a reload.
    if (width > 0 && height > 0 && drawable != null) {
      if (reloadIfRecycled(drawable)) {
        return drawable;
      }
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
      drawable.draw(canvas);
    }
    return drawable;
  }

  public boolean isAnimating() {
    return animating;
  }

  /**
   * Builds a triangle pointing right, away from the line. With delimiterX 540, lineWidth 4, margin
   * 15, arrowWidth 36, height 600 and arrowHeight 30, the tip is at (593, 300) and the base runs
   * at x 557 from y 285 to 315.
   */
  public final void updateRightArrow() {
    rightArrowPath.rewind();
    rightArrowPath.moveTo(delimiterX + (lineWidth / 2) + arrowMargin + arrowWidth,
                          viewHeight / 2f);
    rightArrowPath.lineTo(delimiterX + (lineWidth / 2) + arrowMargin,
                          viewHeight / 2f - arrowHeight / 2f);
    rightArrowPath.lineTo(delimiterX + (lineWidth / 2) + arrowMargin,
                          viewHeight / 2f + arrowHeight / 2f);
    rightArrowPath.close();
  }

  /**
   * Both drawables and both URLs must be set, so only images loaded through loadImages animate.
   * When both loads auto-start, whichever finishes second gets past these checks.
   */
  public synchronized void startAnimation() {
    if (rightDrawable == null || leftDrawable == null) {
      return;
    }
    if (TextUtils.isEmpty(leftImageUrl) || TextUtils.isEmpty(rightImageUrl)) {
      return;
    }
    if (isAnimating()) {
      return;
    }
    if (animatorSet != null && animatorSet.isRunning()) {
      animatorSet.cancel();
    }
    // animating is set before the posted start, so a second call made in between returns early.
    animating = true;
    animatorSet = new AnimatorSet();
    animatorSet.addListener(new AnimatorSet.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {

      }

      @Override
      public void onAnimationEnd(Animator animator) {
        animating = false;
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });

    // The sequence runs 100 to 10 to 100 to 10 to 100, each leg 1500 ms long. Every step calls
    // setDelimiterPosition, which redraws.
    ValueAnimator valueAnimator1 = ValueAnimator.ofInt(100, 10);
    valueAnimator1.setDuration(1500);
    valueAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());
    valueAnimator1.addUpdateListener(valueAnimator -> {
      int animatedValue = (int) valueAnimator.getAnimatedValue();
      setDelimiterPosition(animatedValue);
    });

    ValueAnimator valueAnimator2 = ValueAnimator.ofInt(10, 100);
    valueAnimator2.setDuration(1500);
    valueAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
    valueAnimator2.addUpdateListener(valueAnimator -> {
      int animatedValue = (int) valueAnimator.getAnimatedValue();
      setDelimiterPosition(animatedValue);
    });

    ValueAnimator valueAnimator3 = ValueAnimator.ofInt(100, 10);
    valueAnimator3.setDuration(1500);
    valueAnimator3.setInterpolator(new AccelerateDecelerateInterpolator());
    valueAnimator3.addUpdateListener(valueAnimator -> {
      int animatedValue = (int) valueAnimator.getAnimatedValue();
      setDelimiterPosition(animatedValue);
    });

    ValueAnimator valueAnimator4 = ValueAnimator.ofInt(10, 100);
    valueAnimator4.setDuration(1500);
    valueAnimator4.setInterpolator(new AccelerateDecelerateInterpolator());
    valueAnimator4.addUpdateListener(valueAnimator -> {
      int animatedValue = (int) valueAnimator.getAnimatedValue();
      setDelimiterPosition(animatedValue);
    });

    ValueAnimator valueAnimator5 = ValueAnimator.ofInt(100, 0);
    valueAnimator5.setDuration(1500);
    valueAnimator5.setInterpolator(new AccelerateDecelerateInterpolator());
    valueAnimator5.addUpdateListener(valueAnimator -> {
      int animatedValue = (int) valueAnimator.getAnimatedValue();
      setDelimiterPosition(animatedValue);
    });

    animatorSet.playSequentially(valueAnimator1,valueAnimator2,valueAnimator3,valueAnimator4);

    // Starting is deferred to the view's message queue. The recheck of animating lets a reset made
    // in the meantime prevent the start.
    post(() -> {
      if (animating && !animatorSet.isRunning()) {
        animatorSet.start();
      }
    });
  }

  // Reloads both images when the drawable's bitmap is missing or recycled.
  public final boolean reloadIfRecycled(Drawable drawable) {
    // Only BitmapDrawables are checked; any other drawable type returns false. The reload passes
    // false so it does not auto-start the animation.
    if (drawable instanceof BitmapDrawable) {
      BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
      Bitmap         bitmap         = bitmapDrawable.getBitmap();
      if (bitmap == null || bitmap.isRecycled()) {
        loadImages(leftImageUrl, rightImageUrl, targetWidth, targetHeight, false);
        return true;
      }
    }
    return false;
  }

  /**
   * Cancelling the set ends the running sweep, and the split returns to 100 so that only the left
   * image shows. With keepScale true, the drawables and URLs are also cleared, so startAnimation
   * does nothing until new images load.
   */
  public void reset(boolean keepScale) {
    if (isAnimating()) {
      animatorSet.cancel();
    }
    animating = false;
    setDelimiterPosition(100);
    if (keepScale) {
      leftDrawable = null;
      rightDrawable = null;
      leftImageUrl = null;
      rightImageUrl = null;
    }
  }

  /**
   * Mirror of updateRightArrow: the tip points left, arrowWidth beyond the base on the left side
   * of the line.
   */
  public final void updateLeftArrow() {
    leftArrowPath.rewind();
    leftArrowPath.moveTo(delimiterX - (lineWidth / 2) - arrowMargin - arrowWidth, viewHeight / 2f);
    leftArrowPath.lineTo(delimiterX - (lineWidth / 2) - arrowMargin,
                         viewHeight / 2f - arrowHeight / 2f);
    leftArrowPath.lineTo(delimiterX - (lineWidth / 2) - arrowMargin,
                         viewHeight / 2f + arrowHeight / 2f);
    leftArrowPath.close();
  }

  public void loadImages(String leftImageUrl, String rightImageUrl, int targetWidth, int targetHeight, boolean autoStartAnimation) {

    // The fields are stored before the requests start so that each callback compares its model
    // against the latest URLs.
    this.leftImageUrl = leftImageUrl;
    this.rightImageUrl = rightImageUrl;
    this.targetWidth = targetWidth;
    this.targetHeight = targetHeight;

    Glide.with(this)
         .load(leftImageUrl)
         .addListener(new RequestListener<Drawable>() {
           @Override
           public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
             setDrawableLeft(ContextCompat.getDrawable(getContext(), 2131230863));
             return false;
           }

           @Override
           public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
             // Ignore results of requests for a url that is no longer current.
             if (model instanceof String && (!TextUtils.isEmpty(SplitImageView.this.leftImageUrl) && SplitImageView.this.leftImageUrl.equals((String) model))) {
               setDrawableLeft(resource);
               if (autoStartAnimation) {
                 startAnimation();
               }
             }
             return false;
           }
         })
         .into(targetWidth > 0 ? targetWidth : Target.SIZE_ORIGINAL,
               targetHeight > 0 ? targetHeight : Target.SIZE_ORIGINAL);

    Glide.with(this)
         .load(rightImageUrl)
         .addListener(new RequestListener<Drawable>() {
           @Override
           public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
             return false;
           }

           @Override
           public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

             if (model instanceof String && (!TextUtils.isEmpty(SplitImageView.this.rightImageUrl) && SplitImageView.this.rightImageUrl.equals((String) model))) {
               setDrawableRight(resource);
               if (autoStartAnimation) {
                 startAnimation();
               }
             }
             return false;
           }
         }).into(targetWidth > 0 ? targetWidth : Target.SIZE_ORIGINAL,
                 targetHeight > 0 ? targetHeight : Target.SIZE_ORIGINAL);
  }

  @Override
  public void onVisibilityChanged(@NonNull View changedView, int visibility) {
    // Any state other than VISIBLE stops the animation and resets the split to 100 but keeps the
    // loaded images.
    if (visibility != VISIBLE) {
      reset(false);
    }
  }
}
