/*
 * Adapts two Kotlin function values to the AdLoadCallback interface. A loaded BaseTask goes to the
 * one-argument success function, and a failure goes to the no-argument function.
 */
package ad.reward.adapter;

import ads.mediation.adapter.AdLoadCallback;
import app.tasks.BaseTask;
import app.camera.home.StringLookup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LaunchCallback implements AdLoadCallback<BaseTask> {
    public final Function1<BaseTask, Unit> onSuccess;

    public final Function0<Unit> onFailure;

    public LaunchCallback(Function1<? super BaseTask, Unit> onResult, Function0<Unit> onError) {
        // The cast only narrows what the stored function is declared to accept, which the wildcard
        // parameter already allows.
        this.onSuccess = (Function1<BaseTask, Unit>) onResult;
        this.onFailure = onError;
    }

    @Override
    public void onSuccess(BaseTask result) {
        // The null check throws before the success function runs, so that function never receives
        // a null result.
        Intrinsics.checkNotNullParameter(result, StringLookup.lookupString("AA4="));
        this.onSuccess.invoke(result);
    }

    @Override
    public void onFailure() {
        this.onFailure.invoke();
    }

}
