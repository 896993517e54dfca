/*
 * Coroutine body launched by AppContext.refresh: it sets the page counter, switches to the IO
 * dispatcher to run RewardItemType, and reports the outcome to the owner when it resumes. Label 0
 * is the first entry and label 1 is the resume after withContext returns. The shared
 * AppContext.count is changed before the IO block reads it. Results reach the owner only if it is
 * an OrderListener: onDataLoaded receives the page, while a null result or any caught exception
 * leads to onLoadFinished(false).
 */
package app.pages.loader.vip.presenter;

import lanrotra.wallpaper.base.ContextProvider;
import app.camera.home.StringLookup;
import app.main.ui.vip.view.OrderListener;
import app.net.api.PageResponse;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class RefreshContinuation extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * State machine position: 0 before the fetch and 1 after it resumes; any other value throws.
     */
    public int label;
    public final boolean reset;
    public final AppContext context;

    public RefreshContinuation(boolean reset, AppContext context, Continuation<? super RefreshContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.reset = reset;
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Builds a fresh instance with the same reset flag and context, so each invocation runs
        // its own state machine from label 0.
        return (Continuation<Unit>) (Continuation) new RefreshContinuation(reset, context, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((RefreshContinuation) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // withContext returns this sentinel when the IO block has not finished yet; returning it
        // suspends this coroutine.
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
        case 0:
            ResultKt.throwOnFailure($result);
            try {
                // reset == false starts over at the first page, otherwise the next page is requested
                if (!reset) {
                    context.count = 1;
                } else {
                    AppContext holder = context;
                    // For example, count 3 becomes 4 before the fetch, so the next page is
                    // requested.
                    holder.count = holder.count + 1;
                }
                // Set before calling withContext so that the later resume lands in case 1.
                label = 1;
                $result = BuildersKt.withContext(Dispatchers.getIO(), new RewardItemType(context, null), this);
                if ($result == suspended) {
                    return suspended;
                }
            } catch (Exception e) {
                ContextProvider owner = context.getOwner();
                if (owner instanceof OrderListener) {
                    ((OrderListener) owner).onLoadFinished(false);
                }
                return Unit.INSTANCE;
            }
            break;
        case 1:
            try {
                // Rethrows a failure from the IO block so that it is reported as a failed load.
                ResultKt.throwOnFailure($result);
            } catch (Exception e) {
                ContextProvider owner = context.getOwner();
                if (owner instanceof OrderListener) {
                    ((OrderListener) owner).onLoadFinished(false);
                }
                return Unit.INSTANCE;
            }
            break;
        default:
            throw new IllegalStateException(StringLookup.decode(""));
        }

        try {
            PageResponse response = (PageResponse) $result;
            // A null page from the fetch is treated as a failure rather than an empty result.
            if (response == null) {
                ContextProvider owner = context.getOwner();
                if (owner instanceof OrderListener) {
                    ((OrderListener) owner).onLoadFinished(false);
                }
                return Unit.INSTANCE;
            }
            ContextProvider owner = context.getOwner();
            if (owner instanceof OrderListener) {
                ((OrderListener) owner).onDataLoaded(reset, response.isEnd(), response.getData());
            }
        } catch (Exception e) {
            ContextProvider owner = context.getOwner();
            if (owner instanceof OrderListener) {
                ((OrderListener) owner).onLoadFinished(false);
            }
        }

        return Unit.INSTANCE;
    }
}
