/*
 * Submits a vip order on a background dispatcher and tells the screen whether it worked.
 * submitOrder starts a SubmitTask through the inherited launch. SubmitTask moves to the IO
 * dispatcher with withContext, where PlaceOrderTask passes all six arguments to
 * Block.INSTANCE.requestRefund. Back in SubmitTask, the resulting Refund becomes one boolean
 * handed to the owner's setSuccess, but only when the owner is a ProgressView. Failures are caught
 * and reported as false instead of being thrown.
 */
package app.pages.loader;

import com.data.VipOrder;

import lanrotra.wallpaper.base.ContextProvider;
import app.camera.home.StringLookup;
import app.util.Refund;
import app.util.Block;
import app.ui.lifecycle.scope.WeakScopeHolder;
import app.main.ui.vip.view.OrderSubmitter;
import app.main.ui.vip.view.ProgressView;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Unit;

public final class OrderSubmitPresenter extends WeakScopeHolder implements OrderSubmitter {
    /**
     * Returns as soon as the task is launched. The inner tasks capture the six arguments and pass
     * them unchanged, in the same order, to the request.
     */
    @Override
    public void submitOrder(final VipOrder order, final String cartids, final String str, final String ext, final int amount, final String ids) {
        // Runs the order request itself on the background dispatcher.
        final class PlaceOrderTask extends SuspendLambda
                implements Function2<CoroutineScope, Continuation<? super Refund>, Object> {
            /**
             * Stays 0, because the body finishes in one pass without suspending; any other value
             * is rejected.
             */
            public int label;

            PlaceOrderTask(Continuation<? super PlaceOrderTask> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                if (label != 0) {
                    throw new IllegalStateException(StringLookup.lookupString(""));
                }
                ResultKt.throwOnFailure(result);
                // The request runs here on the IO dispatcher; its Refund, which may be null,
                // becomes the value withContext returns to SubmitTask.
                return Block.INSTANCE.requestRefund(order, cartids, str, ext, amount, ids);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                // A fresh task is built for each invocation, so every run starts in state 0; the
                // scope argument is not used.
                return (Continuation<Unit>) (Continuation) new PlaceOrderTask((Continuation) completion);
            }

            @Override
            public final Object invoke(CoroutineScope scope, Continuation<? super Refund> completion) {
                return ((PlaceOrderTask) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            }
        }

        // Submits the order and reports the outcome to the view; state 0 starts, state 1 resumes after the request.
        final class SubmitTask extends SuspendLambda
                implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            /**
             * 0 before the request starts, 1 after it has been handed to the IO dispatcher.
             */
            public int label;

            SubmitTask(Continuation<? super SubmitTask> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int state = label;
                if (state != 0 && state != 1) {
                    throw new IllegalStateException(StringLookup.lookupString(""));
                }
                // On first entry the resume value is checked here. On resumption it is checked
                // inside the try, so a failed request is reported as unsuccessful rather than
                // thrown.
                if (state == 0) {
                    ResultKt.throwOnFailure(result);
                }
                try {
                    if (state == 0) {
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        PlaceOrderTask task = new PlaceOrderTask(null);
                        // Set before calling withContext, so a later resume takes the state 1
                        // branch.
                        label = 1;
                        result = BuildersKt.withContext(dispatcher, task, this);
                        // If the request suspends, this frame returns now, and invokeSuspend is
                        // called again later with the Refund or a failure.
                        if (result == suspended) {
                            return suspended;
                        }
                    } else {
                        ResultKt.throwOnFailure(result);
                    }
                    Refund refund = (Refund) result;
                    ContextProvider view = OrderSubmitPresenter.this.getOwner();
                    // The owner is read at completion time; if it is absent or not a ProgressView,
                    // nothing is reported.
                    ProgressView progressView = view instanceof ProgressView ? (ProgressView) view : null;
                    if (progressView != null) {
                        // A null Refund reports false, as does one whose getRefundResult is false;
                        // only a non-null Refund returning true reports true.
                        progressView.setSuccess(refund != null && refund.getRefundResult());
                    }
                } catch (Exception e) {
                    ContextProvider view = OrderSubmitPresenter.this.getOwner();
                    ProgressView progressView = view instanceof ProgressView ? (ProgressView) view : null;
                    if (progressView != null) {
                        progressView.setSuccess(false);
                    }
                    e.printStackTrace();
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new SubmitTask((Continuation) completion);
            }

            @Override
            public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
                return ((SubmitTask) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            }
        }

        // The return value of launch is ignored, so submitOrder neither waits for nor tracks the
        // submission.
        launch(new SubmitTask(null));
    }
}
