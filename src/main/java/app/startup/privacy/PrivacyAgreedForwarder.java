/*
 * Deferred task that, when invoked, tells a CompositeAppDelegate that privacy agreement was given
 * for the stored Application. The privacy observer in create builds one and hands it to
 * AccountPrefs.INSTANCE.post.
 */
package app.startup.privacy;

import android.app.Application;

import app.device.util.ProcessUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreedForwarder extends Lambda<Unit> implements Function0<Unit> {
    public final CompositeAppDelegate delegate;
    public final Application application;

    public final void notifyAgreed() {
        // The main-process flag is read when the task runs, not when it is created.
        this.delegate.onPrivacyAgreementAgreed(this.application, ProcessUtils.isMainProcess());
    }

    public PrivacyAgreedForwarder(CompositeAppDelegate compositeAppDelegate, Application application) {
        super(0);
        this.delegate = compositeAppDelegate;
        this.application = application;
    }

    @Override
    public Unit invoke() {
        notifyAgreed();
        return Unit.INSTANCE;
    }
}
