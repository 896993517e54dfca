/*
 * Page-load progress strip around a ProgressBar and a sweeping highlight view. setProgress splits
 * by value: at or below 80 it runs a fixed 0 to 80 ramp, above 80 it animates to the real value,
 * and at 100 or more it schedules hideRunnable. When the ramp ends it starts a repeating sweep of
 * targetView. Hiding the view through setVisibility ends all three animators. The flags visible,
 * hidePending and progressRunning keep repeated calls from restarting work that is already
 * running.
 */
package app.web.progress;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.camera.home.StringLookup;

public class WebProgressView extends FrameLayout {
	public ProgressBar progressBar;
	public View targetView;
	/**
	 * Mirrors the last value passed to setVisibility; setProgressBarVisible reads it so it only
	 * changes state on a real toggle.
	 */
	public boolean visible;
	public boolean hidePending;
	public boolean progressRunning;

	public Runnable hideRunnable;
	public ObjectAnimator progressAnimator;
	public ObjectAnimator fillAnimator;
	public ObjectAnimator sweepAnimator;

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void setProgressBarVisible(final boolean visible) {
		if (visible) {
			if (!this.visible) {
				setVisibility(View.VISIBLE);
				// A hardware layer is used only while shown and dropped when hidden.
				setLayerType(LAYER_TYPE_HARDWARE, null);
			}
		} else if (this.visible) {
			setVisibility(View.GONE);
			setLayerType(LAYER_TYPE_NONE, null);
		}
	}

	@Override
	public void setVisibility(final int visibility) {
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			visible = true;
		} else {
			visible = false;
			// Any non-VISIBLE value, INVISIBLE included, stops all animations.
			cancelAnimations();
		}
	}

	public void cancelHide() {
		hidePending = false;
		removeCallbacks(hideRunnable);
	}

	public final void setProgress(final int progress, final int duration) {
		if (progressBar == null) {
			return;
		}

		if (progress >= 100) {
			// hidePending makes repeated 100% reports post only one delayed hide (200 ms).
			if (!hidePending) {
				hidePending = true;
				postDelayed(hideRunnable, 200L);
			}
		} else if (progress > 80) {
			// The animator is built once, so its duration and interpolator come from the first
			// call; later calls only retarget it. Example: setProgress(90) animates the bar from
			// its current value to 90 over 200 ms.
			if (fillAnimator == null) {
				fillAnimator = ObjectAnimator.ofInt(
					progressBar,
					StringLookup.lookupString(""),
					progress);
				fillAnimator.setDuration(duration);
				fillAnimator.setInterpolator(new DecelerateInterpolator());
			} else {
				fillAnimator.cancel();
				fillAnimator.setIntValues(progress);
			}

			fillAnimator.start();
		} else {
			// Progress falling back to 80 or below, as on a new page load, cancels a scheduled
			// hide before the ramp restarts.
			if (hidePending) {
				removeCallbacks(hideRunnable);
				hidePending = false;
			}
			startProgressAnimation(false);
		}
	}

	public final void startProgressAnimation(final boolean videoMode) {
		if (progressBar == null) {
			return;
		}

		// progressRunning stops repeated low-progress calls from restarting the 0 to 80 ramp;
		// videoMode forces a restart.
		if (videoMode || !progressRunning) {
			if (progressAnimator == null) {
				progressAnimator = ObjectAnimator.ofInt(
					progressBar,
					StringLookup.lookupString(""),
					0, 80);
				progressAnimator.setDuration(1000L);
				progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
				progressAnimator.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(final Animator animation) {

					}

					@Override
					public void onAnimationEnd(final Animator animation) {
						// The sweep starts only when the ramp finishes normally; ObjectAnimator
						// also calls onAnimationEnd after a cancel.
						startSweep();
					}

					@Override
					public void onAnimationCancel(final Animator animation) {
						progressRunning = false;
					}

					@Override
					public void onAnimationRepeat(final Animator animation) {

					}
				});
			}
			progressRunning = true;
			progressAnimator.start();
		}
	}

	public final void setProgress(final int progress) {
		setProgress(progress, 200);
	}

	public final void startSweep() {
		if (targetView == null) {
			return;
		}

		try {
			if (sweepAnimator == null) {
				// Example: on a 1080-pixel-wide display the sweep runs from 216 (integer width /
				// 5) to 1080.
				final int width = getResources().getDisplayMetrics().widthPixels;
				sweepAnimator = ObjectAnimator.ofFloat(
					targetView,
					StringLookup.lookupString(""),
					width / 5, width);
				sweepAnimator.setDuration(900L);
				sweepAnimator.setInterpolator(new AccelerateInterpolator());
				sweepAnimator.setRepeatMode(ValueAnimator.RESTART);
				// 100 restarts of 900 ms each, plus a 100 ms start delay, then it stops on its
				// own.
				sweepAnimator.setRepeatCount(100);
				sweepAnimator.setStartDelay(100L);
				sweepAnimator.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(final Animator animation) {
						if (targetView != null) {
							targetView.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onAnimationEnd(final Animator animation) {
					}

					@Override
					public void onAnimationCancel(final Animator animation) {
					}

					@Override
					public void onAnimationRepeat(final Animator animation) {
					}
				});
			} else {
				// Cancelling before start restarts the sweep from the beginning instead of
				// stacking runs.
				sweepAnimator.cancel();
			}
			sweepAnimator.start();
		} catch (Exception e) {
		}
	}

	public final void cancelAnimations() {
		try {
			if (progressAnimator != null) {
				// end() may run the ramp's end listener and start the sweep, which is why the
				// sweep is ended after it.
				progressAnimator.end();
				progressRunning = false;
			}

			if (fillAnimator != null) {
				fillAnimator.end();
			}

			if (sweepAnimator != null) {
				sweepAnimator.end();

				if (targetView != null) {
					targetView.clearAnimation();
				}
			}

			clearAnimation();
		} catch (Exception e) {
		}

	}

	/**
	 * Passes a null Context to FrameLayout, so this constructor is only usable where no context is
	 * needed.
	 */
	protected WebProgressView() {
		super(null);
	}

	public WebProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
