/*
 * A text button that shows one of three visual effects picked by CacheCleaner.cachedAt for its
 * adType: 1 draws a growing, fading circle over the text, 2 sets a PulseRectDrawable background, 3
 * sets a BitmapSpinnerDrawable background. init reads the XML attributes and starts the effect at
 * once only when auto-running is set. Attaching calls setPlacement with the stored placement,
 * which starts the effect if that placement is allowed. Detaching stops it and drops the drawable,
 * animator and paint, so a later attach rebuilds them. For the circle, updateSize rebuilds a
 * ValueAnimator whose ticks invalidate the view, and onDraw paints each frame.
 */
package org.telbetec.utility.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.values.attr.Styleable;

import app.ui.loading.effect.AdLoadCallback;
import app.ui.loading.effect.BaseCollector;
import app.ui.loading.BitmapSpinnerDrawable;
import app.ui.loading.effect.CacheCleaner;
import app.ui.loading.PulseRectDrawable;

public class AnimationEffectButton extends AppCompatTextView implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Circle centre and largest radius, set by updateSize from the measured size.
     */
    public int centerX;
    public int centerY;
    public int maxRadius;
    public int rippleColor;
    public ValueAnimator animator;
    public Paint ripplePaint;

    public int breathColor;
    public int breathRadius;
    public float breathScaleX;
    public float breathScaleY;

    public BaseCollector effectDrawable;
    public boolean running = false;
    public String placement;
    //效果类型: 1 水波纹, 2 呼吸背景, 3 旋转背景
    public int effectType = 3;
    public int animationDuration;
    public int adType;

    public AnimationEffectButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationEffectButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each animator tick requests a redraw, so onDraw picks up the new radius.
        postInvalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setPlacement(placement);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping first removes the animator's listeners, so no later tick calls back into the
        // detached view.
        stopEffect();
        effectDrawable = null;
        animator = null;
        ripplePaint = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The circle is drawn after super.onDraw, on top of the background and text.
        super.onDraw(canvas);
        if (!running) {
            return;
        }

        if (effectType == 1) {
            drawRipple(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Each measure pass resizes and restarts the circle animation for the new size.
        if (effectType == 1) {
            updateSize(width, height);
        }
    }

    public final void init(Context context, AttributeSet attrs) {
        setHorizontallyScrolling(false);
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.AnimationEffectButton);
        rippleColor = ta.getColor(Styleable.AnimationEffectButton_hulk_EffectButtonRippleColor, Color.WHITE);

        running = ta.getBoolean(Styleable.AnimationEffectButton_hulk_EffectButtonEffectAutoRunning, false);
        animationDuration = ta.getInteger(Styleable.AnimationEffectButton_hulk_EffectButtonAnimationDuration, 700);

        breathScaleX = ta.getFloat(Styleable.AnimationEffectButton_hulk_EffectButtonBreathDrawableScaleXMultiple, 1.1f);
        breathScaleY = ta.getFloat(Styleable.AnimationEffectButton_hulk_EffectButtonBreathDrawableScaleYMultiple, 1.2f);
        int defaultColor = Color.rgb(0xFF, 140, 0);
        int defaultRadius = 0;
        Drawable bgDrawable = getBackground();
        // Without a breath colour attribute, the colour falls back to the background's: a
        // ColorDrawable's colour, or on API 24+ a GradientDrawable's default colour and corner
        // radius; otherwise rgb(255, 140, 0) and radius 0.
        if (bgDrawable instanceof ColorDrawable) {
            defaultColor = ((ColorDrawable) getBackground()).getColor();
        } else if (bgDrawable instanceof GradientDrawable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ColorStateList colorStateList = ((GradientDrawable) getBackground()).getColor();
            if (colorStateList != null) {
                defaultColor = colorStateList.getDefaultColor();
            }
            defaultRadius = (int) ((GradientDrawable) getBackground()).getCornerRadius();
        }
        breathColor = ta.getColor(Styleable.AnimationEffectButton_hulk_EffectButtonBreathDrawableColor, defaultColor);
        breathRadius = ta.getDimensionPixelOffset(Styleable.AnimationEffectButton_hulk_EffectButtonBreathDrawableRadius, defaultRadius);
        adType = ta.getInt(Styleable.AnimationEffectButton_hulk_EffectButtonADType, 0);
        ta.recycle();

        // The effect type comes from CacheCleaner, not the XML, and auto-running holds only when
        // that type is positive.
        effectType = CacheCleaner.cachedAt(adType);
        running = running && effectType > 0;
        if (!running) {
            return;
        }
        //开启效果
        if (effectType == 1) {
            // Only the paint is made here; the animator waits for updateSize, which needs a
            // measured size.
            initRipplePaint(rippleColor);
        } else if (effectType == 2) {
            effectDrawable = new PulseRectDrawable(breathScaleX, breathScaleY, breathColor, breathRadius, animationDuration);
            setBackground(effectDrawable);
        } else if (effectType == 3) {
            effectDrawable = new BitmapSpinnerDrawable(getContext());
            setBackground(effectDrawable);
        }
    }

    /**
     * Clearing running makes onDraw skip the circle, and the final invalidate removes any circle
     * already drawn.
     */
    public void stopEffect() {
        running = false;
        if (effectDrawable != null) {
            effectDrawable.onDestroy();
        }

        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        postInvalidate();
    }

    public void setPlacement(String placement) {
        // Empty placements are ignored, and the same placement while running is a no-op, so
        // repeated attaches don't rebuild the effect.
        if (TextUtils.isEmpty(placement)) {
            return;
        }
        //指定placement复用
        if (placement.equals(this.placement) && running) {
            return;
        }
        this.placement = placement;
        //检查是否配置
        effectType = CacheCleaner.cachedAt(adType);
        // A null list applies no filter; an empty list, or one without this placement, leaves the
        // effect off while the placement stays stored.
        String[] src = CacheCleaner.getPlacements(adType);
        if (src != null) {
            if (src.length == 0) {
                return;
            }
            boolean contains = false;
            for (int i = 0; i < src.length; i++) {
                if (src[i].equals(placement)) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                return;
            }
        }
        if (effectType <= 0) {
            return;
        }
        running = true;
        if (effectType == 1) {
            if (ripplePaint == null) {
                initRipplePaint(rippleColor);
            }
            updateSize(getMeasuredWidth(), getMeasuredHeight());
        } else if (effectType == 2) {
            effectDrawable = new PulseRectDrawable(breathScaleX, breathScaleY, breathColor, breathRadius, animationDuration);
            setBackground(effectDrawable);
        } else if (effectType == 3) {
            // Resizes the view to a square whose side AdLoadCallback.onBindViewHolder returns for
            // 112; this needs layout params, which the view has once it sits in a parent.
            int size = AdLoadCallback.onBindViewHolder(getContext(), 14 * 8);
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = size;
            lp.height = size;
            setLayoutParams(lp);
            effectDrawable = new BitmapSpinnerDrawable(getContext());
            setBackground(effectDrawable);
        }
        //刷新view
        postInvalidate();
    }

    public final void updateSize(int width, int height) {
        if (width == 0 || height == 0) {
            return;
        }
        // E.g. 300 by 120 gives maxRadius 150 and centre (150, 60); zero sizes, as before layout,
        // are skipped.
        maxRadius = Math.max(width,height) >> 1;
        centerX = width >> 1;
        centerY = height >> 1;
        initAnimator();
        // The new animator starts only when the effect is running; setPlacement calls this after
        // setting running, so the circle starts there.
        if (running) {
            //刷新动画速率
            animator.cancel();
            animator.start();
        }
    }

    public final void initRipplePaint(int color) {
        ripplePaint = new Paint();
        //抗锯齿
        ripplePaint.setAntiAlias(true);
        ripplePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        ripplePaint.setColor(color);
    }

    public final void initAnimator() {
        // Any earlier animator is detached and cancelled so two never drive the view; the new
        // one's value is the radius from 0 to maxRadius, and the XML duration attribute is not
        // used here.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        //尺寸渐变效果
        animator = ValueAnimator.ofInt(0, maxRadius);
        //渐变进度
        animator.getAnimatedValue();
        //动画循环次数无限
        animator.setRepeatCount(ValueAnimator.INFINITE);
        //动画持续时间 1000ms
        animator.setDuration(1000);
        //监听动画更新
        animator.addUpdateListener(this);
    }

    public final void drawRipple(Canvas canvas) {
        if (ripplePaint == null) {
            return;
        }
        if (animator == null) {
            return;
        }
        // A positive maxRadius also keeps the alpha division below from dividing by zero.
        if (maxRadius <= 0) {
            return;
        }
        //渐变进度
        int level = (int) animator.getAnimatedValue();
        //设置画笔透明度
        ripplePaint.setAlpha(0xFF - ((0xFF * level) / maxRadius));
        // Alpha falls as the circle grows: with maxRadius 150, radius 75 gives 255 - 127 = 128,
        // and the full radius gives 0.
        canvas.drawCircle(centerX, centerY,level, ripplePaint);
    }
}
