/*
 * Adapts four no-argument callbacks into a one-argument function that takes a BaseTask. When
 * invoked, it runs the start callback and then attaches an ad-event listener and a clock listener
 * to the task. Those listeners route ad loaded to onLoad, ad dismissed to onDismiss and each clock
 * event to onTick.
 */
package app.wallpaper.ads;

import ads.mediation.adapter.AdEventListener;
import app.tasks.BaseTask;
import app.tasks.ClockListener;
import app.tasks.ClockProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Wires the caller's callbacks to the task that shows the rewarded ad.
public final class RewardAdBlock extends Lambda implements Function1 {
    public final Function0<Unit> onDismiss;
    public final Function0<Unit> onLoad;
    public final Function0<Unit> onStart;
    public final Function0<Unit> onTick;

    /**
     * The parameter order (start, dismiss, load, tick) differs from the field order, so callers
     * must pass onDismiss second and onTick last.
     */
    public RewardAdBlock(Function0<Unit> actionOn, Function0<Unit> actionOnDismiss, Function0<Unit> actionOnLoad, Function0<Unit> actionOnTick) {
        // Declares an arity of 1 to the Kotlin Lambda base, matching invoke(Object).
        super(1);
        this.onStart = actionOn;
        this.onDismiss = actionOnDismiss;
        this.onLoad = actionOnLoad;
        this.onTick = actionOnTick;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast to BaseTask, so any other type fails with ClassCastException before
        // any callback runs.
        start((BaseTask) obj);
        return Unit.INSTANCE;
    }

    public final void start(BaseTask baseTask) {
        // onStart fires before the listeners are attached, so it runs even if the task never
        // reports an event.
        this.onStart.invoke();
        // Impressions and clicks are received but ignored; only load and dismissal reach the
        // caller.
        baseTask.setListener(new AdEventListener() {
            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdLoaded() {
                onLoad.invoke();
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissed() {
                onDismiss.invoke();
            }
        });
        baseTask.setClockListener(new ClockListener() {
            @Override
            public void onClock(ClockProvider data) {
                // The reward's payload is dropped; onTick receives no data.
                onTick.invoke();
            }
        });
    }

}
