/*
 * Runs the countdown for one trial goods item. Every 10 ms it splits a shared counter of
 * milliseconds left into minutes, seconds and hundredths and writes them into three text views of
 * a goods card. VipGoodsAdapter.GoodsViewHolder.startTrialCountdown launches it in the adapter's
 * main scope, passing 60000 and 1000 as the minute and second lengths. The loop ends when the
 * counter goes below zero or when that scope is cancelled. The label field records whether the
 * body is starting fresh (0) or resuming after a delay (1).
 */
package app.launch;

import app.camera.home.StringLookup;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

/**
 * 试用商品倒计时，每 10 毫秒刷新一次分、秒和百分之一秒
 */
public final class TrialCountdownLambda extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public int label;
    /**
     * Counter of milliseconds left, shared with the launcher; 10 is subtracted after each delay,
     * so it counts ticks rather than reading the clock.
     */
    public final Ref.LongRef remaining;
    /**
     * Length of a minute and of a second in milliseconds; the adapter passes 60000 and 1000.
     */
    public final long minuteMillis;
    public final long secondMillis;
    public final VipGoodsAdapter.GoodsViewHolder holder;

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int state = label;
        // Label 1 means the body is resuming after delay suspended, so the pending 10 ms tick is
        // charged here before the loop; any other nonzero label is an invalid state.
        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(StringLookup.lookupString(""));
            }
            ResultKt.throwOnFailure(result);
            remaining.element -= (long) 10;
        } else {
            ResultKt.throwOnFailure(result);
        }
        while (true) {
            long milliseconds = remaining.element;
            // Only a negative counter stops the loop, so exactly 0 is still shown once as the
            // final tick.
            if (milliseconds < 0L) {
                return Unit.INSTANCE;
            }
            long minuteUnit = minuteMillis;
            // Worked example: 125430 ms gives minute 2, second (125430 - 120000) / 1000 = 5, and
            // hundredths (125430 - 125000) / 10 = 43.
            long minute = milliseconds / minuteUnit;
            long secondUnit = secondMillis;
            long second = (milliseconds - minute * minuteUnit) / secondUnit;
            long centi = (milliseconds - (minuteUnit * minute + secondUnit * second)) / 10;
            // Each part below 10 gets a lookup string prepended before the number; 10 and above is
            // shown as the plain number.
            if (minute < 10L) {
                holder.minuteView.setText(Intrinsics.stringPlus(StringLookup.lookupString(""), Boxing.boxLong(minute)));
            } else {
                holder.minuteView.setText(String.valueOf(minute));
            }
            if (second < 10L) {
                holder.secondView.setText(Intrinsics.stringPlus(StringLookup.lookupString(""), Boxing.boxLong(second)));
            } else {
                holder.secondView.setText(String.valueOf(second));
            }
            if (centi < 10L) {
                holder.centiView.setText(Intrinsics.stringPlus(StringLookup.lookupString(""), Boxing.boxLong(centi)));
            } else {
                holder.centiView.setText(String.valueOf(centi));
            }
            // Set before suspending so the next invokeSuspend call takes the resume branch above.
            label = 1;
            // On suspension, return the marker and let the coroutine resume this method after 10
            // ms; if delay completes at once, the tick is charged inline and the loop repeats.
            if (DelayKt.delay(10L, this) == suspended) {
                return suspended;
            }
            remaining.element -= (long) 10;
        }
    }

    public TrialCountdownLambda(Ref.LongRef remaining, long minuteMillis, long secondMillis,
            VipGoodsAdapter.GoodsViewHolder holder,
            Continuation<? super TrialCountdownLambda> completion) {
        // Arity 2 matches the two-argument Function2 this lambda implements.
        super(2, (Continuation) completion);
        this.remaining = remaining;
        this.minuteMillis = minuteMillis;
        this.secondMillis = secondMillis;
        this.holder = holder;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each launch gets a fresh instance with its own label, while the counter and holder stay
        // shared.
        return (Continuation<Unit>) (Continuation) new TrialCountdownLambda(remaining, minuteMillis,
                secondMillis, holder, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((TrialCountdownLambda) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }
}
