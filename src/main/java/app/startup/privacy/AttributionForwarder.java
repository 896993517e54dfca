/*
 * Callback that takes an AdData and passes it to a CompositeAppDelegate's onAttributionComplete,
 * along with the stored Application and whether the current process is the main one.
 * awaitAttribution creates one each time an attribution arrives and hands it to
 * ActivityResultLoginHandler.dispatch.
 */
package app.startup.privacy;

import android.app.Application;

import app.core.ui.AdRepository.AdData;
import app.device.util.ProcessUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AttributionForwarder extends Lambda<Unit> implements Function1<AdData, Unit> {
    public final CompositeAppDelegate delegate;
    public final Application application;

    public final void forwardAttribution(AdData attributionFiltered) {
        Intrinsics.checkNotNullParameter(attributionFiltered, "attributionFiltered");
        // The main-process flag is read when the callback runs, not when the forwarder is built.
        this.delegate.onAttributionComplete(this.application, attributionFiltered, ProcessUtils.isMainProcess());
    }

    public AttributionForwarder(CompositeAppDelegate compositeAppDelegate, Application application) {
        // Arity 1 tells the Kotlin Lambda base that this is a one-argument function.
        super(1);
        this.delegate = compositeAppDelegate;
        this.application = application;
    }

    @Override
    public Unit invoke(AdData attributionFiltered) {
        forwardAttribution(attributionFiltered);
        return Unit.INSTANCE;
    }
}
