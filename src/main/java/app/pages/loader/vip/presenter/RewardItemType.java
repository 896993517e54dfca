/*
 * Block that RefreshContinuation runs on the IO dispatcher to fetch one page of VipOrder results.
 * It reads the page number from the shared AppContext.count when it runs, so it sees the value set
 * just before withContext was called. It returns the PageResponse directly without ever
 * suspending, so only label 0 is reachable.
 */
package app.pages.loader.vip.presenter;

import com.data.VipOrder;

import app.camera.home.StringLookup;
import app.util.Block;
import app.net.api.PageResponse;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class RewardItemType extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super PageResponse<VipOrder>>, Object> {
    public int label;
    public final AppContext context;

    public RewardItemType(AppContext context, Continuation<? super RewardItemType> continuation) {
        super(2, (Continuation) continuation);
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new RewardItemType(context, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super PageResponse<VipOrder>> continuation) {
        return ((RewardItemType) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
        case 0:
            ResultKt.throwOnFailure($result);
            // Finishes in one step: fetchOrders is called with the current count and a fixed 10,
            // and its result becomes this coroutine's value.
            return Block.INSTANCE.fetchOrders(context.count, 10);
        default:
            throw new IllegalStateException(StringLookup.decode(""));
        }
    }
}
