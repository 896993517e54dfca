/*
 * Provides a shared quintic ease-out Interpolator, and when the class first loads it builds one
 * instance of each stock Android and AndroidX interpolator without keeping any of them.
 */
package app.util.core;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * Interpolators for animations
 */
public class Interpolators {

    static {
        new LinearInterpolator();
        new FastOutSlowInInterpolator();
        new FastOutLinearInInterpolator();
        new LinearOutSlowInInterpolator();
        new DecelerateInterpolator();
        new AccelerateInterpolator();
        new AccelerateDecelerateInterpolator();
    }

    public static final Interpolator easeOutQuint = new Interpolator() {
        @Override
        public float getInterpolation(float v) {
            // Quintic ease-out: (v - 1)^5 + 1
            v--;
            // After v-- the input range 0..1 becomes -1..0, so 0 gives 0, 0.5 gives 1 - 0.03125 =
            // 0.96875, and 1 gives 1.
            return (v * v * v * v * v + 1);
        }
    };
}
