/*
 * Drives the three inland ad screens against a static page registry. Each screen test puts a
 * PageHolder under a placement key, opens a screen with that key in the "placementId" extra, and
 * checks how the screen uses the holder's ad, handler or event host. Destroying the screen must
 * remove the entry. Further tests cover a bound ad's impression and close handling, its teardown
 * through the screen tracker, and SafeFetcher's parsing. The registry is static, so it is cleared
 * before each test.
 */
package org.galmera.mediation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import com.ai.app.UserAgreement;

import app.ads.core.callbacks.AdLoadCallback;
import app.ads.core.callbacks.InitListener;
import app.ads.core.components.handlers.ListenerHandler;
import app.ads.core.components.listeners.ViewEventHostBase;
import app.ads.core.components.results.SafeFetcher;
import app.ads.core.view.AdController;
import app.ads.core.view.AdViewHolder;
import app.cache.entry.EntryRecord;
import app.device.support.ScreenTracker;
import app.report.text.ReportStrings;
import app.startup.AdLayoutIds;
import app.ui.holder.PageHolder;
import app.ui.holder.PageRegistry;
import sdk.ads.core.AppContext;

@RunWith(RobolectricTestRunner.class)
public class InlandAdPagesTest {
    /** A native ad as a network hands it over: it keeps what it was bound to. */
    static class HeldAd extends AdController<Object> {
        /**
         * The holder passed to the last bind, compared by the tests with the screen's views.
         */
        AdViewHolder bound;

        HeldAd() {
            // The key matches the placement "slot" that the first test registers.
            key = "slot";
            record = new EntryRecord();
            record.url = "https://example.invalid/ad";
        }

        @Override
        public void onBindViews(AdViewHolder holder, @Nullable List<View> extraViews) {
            bound = holder;
        }

        @Override
        public void clearAd() {
        }
    }

    @Before
    public void agree() throws Exception {
        UserAgreement.agree();
        PageRegistry.pages.clear();
    }

    @Test
    public void theNativePageBindsTheHeldAdAndItsCloseEndsThePageAndTheAd() {
        HeldAd ad = new HeldAd();
        int[] dismissed = new int[1];
        PageHolder holder = new PageHolder();
        holder.fallbackPage = ad;
        holder.apiInfo = () -> dismissed[0]++;
        PageRegistry.pages.put("slot", holder);

        ActivityController<InlandNatActivity> page = Robolectric.buildActivity(InlandNatActivity.class, open(InlandNatActivity.class, "slot")).setup();
        Activity activity = page.get();
        assertFalse(activity.isFinishing());
        assertSame(activity.findViewById(AppContext.textview_title), ad.bound.titleView);
        assertSame(activity.findViewById(AppContext.button_install), ad.bound.ctaView);
        // The native screen's binding registers five views as clickable.
        assertEquals(5, ad.bound.getClickViews().size());

        activity.findViewById(AppContext.button_close).performClick();
        assertTrue(activity.isFinishing());
        // The close tap finishes the screen and runs the holder's apiInfo hook exactly once.
        assertEquals(1, dismissed[0]);
        // Destroying the screen destroys the ad and removes the "slot" entry from the registry.
        page.destroy();
        assertTrue(ad.isDestroyed());
        assertNull(PageRegistry.getPage("slot"));
    }

    @Test
    public void eachAdPageClosesAtOnceWithNoPlacementOrNothingHeldForIt() {
        PageHolder empty = new PageHolder();
        PageRegistry.pages.put("empty", empty);
        for (Class<? extends Activity> type : new Class[]{InlandNatActivity.class, InlandInterActivity.class, InlandSplActivity.class}) {
            // The full-screen page is tried only with an empty and an unknown placement. The other
            // two screens also close for a holder that has nothing in it.
            for (String placement : type == InlandInterActivity.class ? new String[]{"", "unknown"} : new String[]{"", "unknown", "empty"}) {
                Activity activity = Robolectric.buildActivity(type, open(type, placement)).create().get();
                assertTrue(type.getSimpleName() + " '" + placement + "'", activity.isFinishing());
            }
        }
        // A held ad marked failed counts as nothing held, so the native screen still closes at
        // once.
        HeldAd spent = new HeldAd();
        spent.failed = true;
        empty.fallbackPage = spent;
        assertTrue(Robolectric.buildActivity(InlandNatActivity.class, open(InlandNatActivity.class, "empty")).create().get().isFinishing());
    }

    @Test
    public void theFullScreenPageStartsItsHandlerAndEndsWhenTheAdIsClosed() {
        List<String> calls = new ArrayList<>();
        InitListener[] listener = new InitListener[1];
        PageHolder holder = new PageHolder();
        holder.listenerHandler = new ListenerHandler<InitListener, Object>() {
            @Override public void register(InitListener l) { listener[0] = l; calls.add("register"); }
            @Override public boolean isActive() { return true; }
            @Override public void stop() { calls.add("stop"); }
            @Override public void start() { calls.add("start"); }
        };
        PageRegistry.pages.put("full", holder);

        ActivityController<InlandInterActivity> page = Robolectric.buildActivity(InlandInterActivity.class, open(InlandInterActivity.class, "full")).setup();
        // Setting up the screen registers the listener before it starts the handler.
        assertEquals(List.of("register", "start"), calls);
        // A dismissal reported through the registered listener finishes the screen. Destroying the
        // screen afterwards stops the handler and removes the entry.
        listener[0].onAdDismissed();
        assertTrue(page.get().isFinishing());
        page.destroy();
        assertEquals("stop", calls.get(calls.size() - 1));
        assertNull(PageRegistry.getPage("full"));
    }

    @Test
    public void theSplashPageHandsItsRootToTheAdOnceLaidOutAndEndsWhenLeft() {
        List<ViewGroup> attached = new ArrayList<>();
        List<AdLoadCallback> listeners = new ArrayList<>();
        PageHolder holder = new PageHolder();
        holder.eventHost = new ViewEventHostBase<Object>() {
            @Override public void setListener(AdLoadCallback l) { listeners.add(l); }
            @Override public void attachTo(ViewGroup viewGroup) { attached.add(viewGroup); }
            @Override public void clear() { }
        };
        PageRegistry.pages.put("splash", holder);

        ActivityController<InlandSplActivity> page = Robolectric.buildActivity(InlandSplActivity.class, open(InlandSplActivity.class, "splash")).setup();
        // Idling runs the work the screen posts after layout, which is when the root view is
        // handed to the event host.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listeners.size());
        assertEquals(List.of((ViewGroup) page.get().findViewById(AppContext.root_view)), attached);
        // Leaving the screen through pause and stop is enough to finish it.
        page.pause().stop();
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void aBoundAdReportsItsImpressionOnceAndEndsWithItsScreen() {
        HeldAd ad = new HeldAd();
        ad.enabled = true;
        int[] closed = new int[1];
        ad.setListener(() -> closed[0]++);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(screen);
        screen.setContentView(container);
        // Binding an enabled ad to a holder built over a container inside a live screen ties the
        // ad to that screen.
        ad.bind(AdViewHolder.create(container, new AdLayoutIds.AppContext(container).build()), null);

        // The first dismiss stamps the record's time, and the second leaves it unchanged, so the
        // impression counts once. The close listener runs on both calls, giving 2.
        ad.dismiss();
        long shown = ad.record.time;
        assertNotEquals(0, shown);
        ad.dismiss();
        assertEquals(shown, ad.record.time);
        assertEquals(2, closed[0]);

        // Removing the screen from the tracker destroys the ad bound inside it.
        ScreenTracker.getInstance().removeScreen(screen.getClass().getName());
        assertTrue(ad.isDestroyed());
        // A holder created with no container is the shared EMPTY instance.
        assertSame(AdViewHolder.EMPTY, AdViewHolder.create(null, new AdLayoutIds.AppContext(null).build()));
    }

    @Test
    public void aFetchGivesWhatItParsedAndNothingWithoutData() {
        // The supplier gives "title", which convert turns into a ReportStrings. Empty data
        // converts to absent.
        SafeFetcher<String> fetcher = new SafeFetcher<String>(() -> Optional.of("title")) {
            @Override
            public Optional<ReportStrings> convert(String data) {
                return data.isEmpty() ? Optional.absent() : Optional.of(new ReportStrings(data));
            }
        };
        HeldAd ad = new HeldAd();
        assertEquals("title", fetcher.fetch(ad).get().pageTitle);
        // ABSENT yields nothing. A supplier giving an empty string also ends in absent through the
        // same convert.
        assertFalse(SafeFetcher.ABSENT.fetch(ad).isPresent());
        assertFalse(new SafeFetcher<String>(() -> Optional.of("")) {
            @Override
            public Optional<ReportStrings> convert(String data) {
                return fetcher.convert(data);
            }
        }.fetch(ad).isPresent());
    }

    /**
     * Builds an intent for the given screen with the placement key under "placementId".
     */
    private static Intent open(Class<?> type, String placement) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("placementId", placement);
    }
}
