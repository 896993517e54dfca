/*
 * Re-exports the effect button's styleable array and attribute indices from the app's generated R
 * class, so code outside that package reads them from one place.
 */
package app.res.values.attr;

import com.valdeno.wallpaperaccts.R;

/** The effect button's attributes, as the app's R gives them. */
public final class Styleable {
    /**
     * This array is what obtainStyledAttributes takes; each index constant below picks one
     * attribute out of the resulting TypedArray, so the array and the indices must come from the
     * same R.
     */
    public static final int[] AnimationEffectButton = R.styleable.AnimationEffectButton;
    public static final int AnimationEffectButton_hulk_EffectButtonRippleColor = R.styleable.AnimationEffectButton_hulk_EffectButtonRippleColor;
    public static final int AnimationEffectButton_hulk_EffectButtonEffectAutoRunning = R.styleable.AnimationEffectButton_hulk_EffectButtonEffectAutoRunning;
    public static final int AnimationEffectButton_hulk_EffectButtonAnimationDuration = R.styleable.AnimationEffectButton_hulk_EffectButtonAnimationDuration;
    public static final int AnimationEffectButton_hulk_EffectButtonBreathDrawableScaleXMultiple = R.styleable.AnimationEffectButton_hulk_EffectButtonBreathDrawableScaleXMultiple;
    public static final int AnimationEffectButton_hulk_EffectButtonBreathDrawableScaleYMultiple = R.styleable.AnimationEffectButton_hulk_EffectButtonBreathDrawableScaleYMultiple;
    public static final int AnimationEffectButton_hulk_EffectButtonBreathDrawableColor = R.styleable.AnimationEffectButton_hulk_EffectButtonBreathDrawableColor;
    public static final int AnimationEffectButton_hulk_EffectButtonBreathDrawableRadius = R.styleable.AnimationEffectButton_hulk_EffectButtonBreathDrawableRadius;
    public static final int AnimationEffectButton_hulk_EffectButtonADType = R.styleable.AnimationEffectButton_hulk_EffectButtonADType;
}
