/*
 * Verifies the order in which CompositeAppDelegate passes application callbacks to the SDK
 * delegate and then the app delegate. Calls are recorded into one shared list. A first start
 * without consent gets only the disagreed callbacks, and the first real attribution later reaches
 * each delegate once. A start with consent gets agreed and the stored attribution after the main
 * looper runs.
 */
package app.startup.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import app.core.ui.AdRepository;
import app.core.ui.AdRepository.AdData;
import app.registry.ServiceRegistry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompositeAppDelegateTest {
    /**
     * The list is static because the "sdk" Recorder is created inside App.collect, out of the
     * test's reach. tearDown empties it.
     */
    static final List<String> calls = new ArrayList<>();

    /** A delegate that writes down each callback it receives, prefixed with its name. */
    static class Recorder implements BaseCollector {
        final String name;
        Recorder(String name) { this.name = name; }
        /**
         * Records only when the registry runs the returned function, not when the function is
         * handed over.
         */
        @Override public Function1<ServiceRegistry, Unit> provideServiceRegistrant() {
            return registry -> { calls.add(name + " registers"); return Unit.INSTANCE; };
        }
        @Override public void onBaseContextAttached(Application a, boolean main, boolean agreed) { calls.add(name + " attached agreed=" + agreed); }
        @Override public void onCreate(Application a, boolean main, boolean agreed) { calls.add(name + " created agreed=" + agreed); }
        @Override public void onPrivacyAgreementAgreed(Application a, boolean main) { calls.add(name + " agreed"); }
        @Override public void onPrivacyAgreementDisagreedWhenApplicationOnCreate(Application a, boolean main) { calls.add(name + " disagreed"); }
        @Override public void onAttributionComplete(Application a, AdData attribution, boolean main) { calls.add(name + " " + attribution); }
    }

    /**
     * Plays the application: it records under "app", offers one "sdk" collector, reports the
     * consent fixed at construction, and takes attribution from AdRepository.
     */
    static class App extends Recorder implements AppContext, AdLoadCallback, CoroutineBuilders {
        final boolean agreed;
        App(boolean agreed) { super("app"); this.agreed = agreed; }
        @Override public List<BaseCollector> collect() { return Collections.singletonList(new Recorder("sdk")); }
        @Override public boolean isPrivacyAgreementAgreed(Context context) { return agreed; }
        @Override public AdData getAttribution(Context context) { return AdRepository.INSTANCE.wrapLong(context); }
    }

    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Resets all static state shared between tests: the recorded calls, AdRepository's known
     * attribution and BundleLoginHandler's observers.
     */
    @After public void tearDown() {
        calls.clear();
        AdRepository.known = null;
        BundleLoginHandler.INSTANCE.deleteObservers();
    }

    @Test
    public void firstStartWaitsForAgreementAndAttribution() {
        CompositeAppDelegate<App> delegate = new CompositeAppDelegate<>(new App(false));
        delegate.attachBaseContext(application, application);
        delegate.create(application);
        shadowOf(Looper.getMainLooper()).idle();
        // "sdk" precedes "app" in every phase, and registration comes before attach and create.
        // The disagreed callbacks appear only once the looper is idle.
        assertEquals(List.of("sdk registers", "app registers", "sdk attached agreed=false", "app attached agreed=false",
            "sdk created agreed=false", "app created agreed=false", "sdk disagreed", "app disagreed"), calls);

        calls.clear();
        // No answer in time records nothing; the first real one reaches every delegate once.
        AdRepository.deliver(application, AdData.EMPTY);
        AdRepository.deliver(application, AdData.ATTRIBUTED);
        AdRepository.deliver(application, AdData.UNATTRIBUTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("sdk ATTRIBUTED", "app ATTRIBUTED"), calls);
        // The first real answer is kept: UNATTRIBUTED arriving after it changes neither the
        // callbacks nor what wrapLong returns.
        assertSame(AdData.ATTRIBUTED, AdRepository.INSTANCE.wrapLong(application));
    }

    @Test
    public void laterStartsGoStraightThroughWithTheKeptAttribution() {
        // known is cleared after delivery, yet UNATTRIBUTED still arrives below, so the delivered
        // value outlives the in-memory field.
        AdRepository.deliver(application, AdData.UNATTRIBUTED);
        AdRepository.known = null;
        CompositeAppDelegate<App> delegate = new CompositeAppDelegate<>(new App(true));
        // attachBaseContext is skipped here, so no registers or attached entries appear.
        delegate.create(application);
        // With consent, onCreate reaches both delegates before the looper runs. The agreed and
        // attribution callbacks follow only after idle.
        assertEquals(List.of("sdk created agreed=true", "app created agreed=true"), calls);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("sdk created agreed=true", "app created agreed=true", "sdk agreed", "app agreed",
            "sdk UNATTRIBUTED", "app UNATTRIBUTED"), calls);
    }
}
