/*
 * Replays the Lottie animation interruptWaitTime milliseconds after each run ends, once
 * setInterruptWaitTime has created the Handler that posts the replay. endListener schedules
 * loopRunnable, which calls the overridden playAnimation; exceptions from playAnimation and
 * resumeAnimation are swallowed. Detaching removes every animator listener, cancels any pending
 * replay and the animation, and nulls these fields. Reattaching restores them from the saved
 * copies and recreates the Handler if one existed before.
 */
package zalnoTix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import com.airbnb.lottie.LottieListener;

/**
 * 用于lottie实现的 定时循环播放类
 */
public class LoopingLottieView extends LottieAnimationView {
    public int interruptWaitTime;
    public Handler handler;

    public LoopingLottieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopingLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSafeMode(true);
        // Field initialisers run before this body, so endListener is already set here.
        addAnimatorListener(endListener);
        setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                // Load failures are ignored.
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // endListener is null only after a detach, so the first attach does not add the listener a
        // second time.
        if (endListener == null) {
            endListener = savedEndListener;
            loopRunnable = savedLoopRunnable;
            addAnimatorListener(endListener);
            if (hadHandler && handler == null) {
                handler = new Handler();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeAllAnimatorListeners();
        endListener = null;
        // Remembers whether looping was enabled, so onAttachedToWindow can recreate the Handler.
        hadHandler = handler != null;
        if (handler != null) {
            handler.removeCallbacks(loopRunnable);
            handler = null;
        }
        loopRunnable = null;
        cancelAnimation();
    }

    public void setInterruptWaitTime(int interruptWaitTime) {
        this.interruptWaitTime = interruptWaitTime;
        // Without a Handler the end listener does nothing, so this call is what turns looping on;
        // the new Handler is bound to the calling thread's Looper.
        if (handler == null) {
            handler = new Handler();
        }
    }

    public Runnable loopRunnable = this::playAnimation;

    // Replays the animation after the configured wait once it has ended.
    public Animator.AnimatorListener endListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (handler != null) {
                // Removing first keeps at most one replay pending; with a wait of 2000, a replay
                // runs 2 s after the latest end.
                handler.removeCallbacks(loopRunnable);
                handler.postDelayed(loopRunnable, interruptWaitTime);
            }
        }
    };

    /**
     * Kept so that a detach, which nulls the public fields, can be undone on reattach.
     */
    private final Runnable savedLoopRunnable = loopRunnable;
    private final Animator.AnimatorListener savedEndListener = endListener;
    private boolean hadHandler;

    @Override
    public void resumeAnimation() {
        try {
            super.resumeAnimation();
        } catch (Exception e) {
        }
    }

    @Override
    public void playAnimation() {
        try {
            super.playAnimation();
        } catch (Exception e) {
        }

    }
}
