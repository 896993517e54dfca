/*
 * Checks network connectivity on a background coroutine and publishes the outcome as an integer on
 * a LiveData that observers read through getProgress. loadData launches a block on the IO
 * dispatcher that picks a state from ConnectivityChecker and hands it to postState. postState then
 * launches a second block on the main dispatcher to set the value. Both blocks run in GlobalScope,
 * so they are not cancelled when the ViewModel is cleared.
 */
package app.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.camera.home.StringLookup;
import app.core.ui.ConnectivityChecker;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class LoadViewModel extends ViewModel {
    public final MutableLiveData<Boolean> isLoading;
    /**
     * Holds the last state sent by postState, which is 1 or 2 when it comes from loadData; it
     * stays empty until the first post.
     */
    public final MutableLiveData<Integer> resultCode;

    public LoadViewModel() {
        StringLookup.lookupString("");
        isLoading = new MutableLiveData<>();
        resultCode = new MutableLiveData<>();
    }

    public final void loadData(Context context) {
        // Posts 1 when the agreement was given before, 2 when the consent steps are still needed
        final class LoadDataBlock extends SuspendLambda
                implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            public int label;

            LoadDataBlock(Continuation<? super LoadDataBlock> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value,
                    Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new LoadDataBlock(
                        (Continuation) completion);
            }

            @Override
            public final Object invoke(CoroutineScope scope,
                    Continuation<? super Unit> completion) {
                return ((LoadDataBlock) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                // The block has no suspension point, so it only ever runs with label 0; any other
                // label means it was resumed out of order, and it throws.
                if (this.label != 0) {
                    throw new IllegalStateException(StringLookup.lookupString(""));
                }
                // Rethrows if the coroutine was started with a failure result.
                ResultKt.throwOnFailure(result);
                // For example, with no network this posts 1, and with a connection it posts 2; the
                // check runs on an IO dispatcher thread.
                if (!ConnectivityChecker.INSTANCE.isConnected(context)) {
                    LoadViewModel.this.postState(1);
                } else {
                    LoadViewModel.this.postState(2);
                }
                return Unit.INSTANCE;
            }
        }
        // The block captures context from this call, and the launched Job is not kept, so the work
        // cannot be cancelled from here.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new LoadDataBlock(null));
    }

    public final MutableLiveData<Boolean> getFinished() {
        return this.isLoading;
    }

    public final MutableLiveData<Integer> getProgress() {
        return this.resultCode;
    }

    public final void postState(int state) {
        // Sets the result code from a coroutine
        final class PostStateBlock extends SuspendLambda
                implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            public int label;

            @Override
            public final Object invokeSuspend(Object result) {
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                if (this.label != 0) {
                    throw new IllegalStateException(StringLookup.lookupString(""));
                }
                ResultKt.throwOnFailure(result);
                // LiveData.setValue requires the main thread, which is why postState switches to
                // the main dispatcher instead of setting the value from the IO coroutine.
                LoadViewModel.this.getProgress().setValue(Boxing.boxInt(state));
                return Unit.INSTANCE;
            }

            PostStateBlock(Continuation<? super PostStateBlock> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value,
                    Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new PostStateBlock(
                        (Continuation) completion);
            }

            @Override
            public final Object invoke(CoroutineScope scope,
                    Continuation<? super Unit> completion) {
                // invoke builds a fresh block through create and runs its body at once, with Unit
                // as the result.
                return ((PostStateBlock) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            }
        }
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new PostStateBlock(null));
    }
}
