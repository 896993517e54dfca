/*
 * Runs a fixed series of start-up initializations as a coroutine body, launched from
 * SdkInitializer2.setup on the default dispatcher. create builds a fresh copy bound to the same
 * Application, invoke runs that copy's invokeSuspend, and invokeSuspend calls the initializers one
 * after another and finishes without ever suspending.
 */
package app.core.ui;

import android.app.Application;

import app.account.core.AccountBootstrap;
import app.activation.Activator;
import app.cache.net.DownloadIndex;
import app.core.system.app.ConfigBase;
import app.camera.home.StringLookup;
import app.core.util.tracking.ForegroundService;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SdkInitializer2$1 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * State-machine position of this coroutine; only the starting value 0 is accepted by
     * invokeSuspend.
     */
    public int label;
    public final Application app;

	public SdkInitializer2$1(Application a, Continuation<? super SdkInitializer2$1> p) {
		super(2, (Continuation) p);
        this.app = a;
	}

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> p) {
        return (Continuation) new SdkInitializer2$1(this.app, (Continuation) p);
    }

    @Override
    public Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        return ((SdkInitializer2$1) (Continuation) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }

	@Override
	public final Object invokeSuspend(Object result) {
		IntrinsicsKt.getCOROUTINE_SUSPENDED();
		// Any entry with a label other than 0 is rejected before any initializer runs.
		if (this.label != 0) {
			throw new IllegalStateException(StringLookup.lookupString(""));
		}
		// A failed result passed in on resume is rethrown here, so none of the initializers below
		// run.
		ResultKt.throwOnFailure(result);
		// The index instance is obtained with the Application and then initialized with it, before
		// the config and the rest that follow in this order.
		DownloadIndex.getInstance(this.app).initialize(this.app);
		ConfigBase.init(this.app);
		ForegroundService.INSTANCE.start(false);
		AccountBootstrap.init(this.app);
		Activator.start(this.app);
		return Unit.INSTANCE;
	}
}
