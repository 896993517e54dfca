/*
 * Exercises remote config as the app reads it back from its store. A stored value is read through
 * FreeUseConfig, and an experiment on that key is reported until it expires. The sync timer's
 * fetch fails but leaves the stored values in place. Asset .prop files answer reads, and bad
 * numbers fall back to their defaults. The tests share process state, such as the running
 * experiment.
 */
package app.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import app.broadcast.AppContext;
import app.broadcast.ConfigFacade;
import app.config.events.ConfigRegistry;
import app.wallpaper.ads.FreeUseConfig;
import com.ai.app.RemoteConfigAnswer;
import com.ai.app.UserAgreement;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private static final String KEY = FreeUseConfig.AM_KEY;

    /** A value as the config service's fetch leaves it in the store, read back from there. */
    private static void store(String key, String value) {
        RemoteConfigAnswer.answer(Collections.singletonMap(key, value));
        // Dropping the cached key means later reads must go to the store rather than memory.
        ConfigCache.removeCached(Collections.singleton(key));
    }

    /**
     * Reads the set under its own lock, since it can change on another thread. Returns any one
     * entry, or null when the set is empty.
     */
    private static CacheEntry running() {
        HashSet<CacheEntry> entries = ExperimentManager.INSTANCE.getEntries();
        synchronized (entries) {
            return entries.isEmpty() ? null : entries.iterator().next();
        }
    }

    @Test
    public void storedValueIsReadAndItsExperimentBeginsIsReportedAndFinishesWhenExpired() throws Exception {
        store(KEY, "am-unit-2");
        UserAgreement.agree();
        CacheEntry offered = new CacheEntry("exp-1", "layer-1", "variant-b", Collections.singleton(KEY),
                System.currentTimeMillis() + 60_000L, false);
        ExperimentManager.INSTANCE.updateEntries(new ArrayList<>(Collections.singletonList(offered)));
        // the merged list is saved and read back from the store
        UserAgreement.waitFor(() -> running() != null && running() != offered);

        assertEquals("am-unit-2", FreeUseConfig.instance.getAmId());
        // The report appears only after the main looper has run the queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[{\"fid\":\"exp-1\",\"lid\":\"layer-1\",\"vid\":\"variant-b\"}]",
                ConfigRegistry.getIdProvider().getId());

        // Moving the expiry into the past clears the report at once. Unpinning and clearing the am
        // id happen only after the looper idles.
        running().expiresAt = System.currentTimeMillis() - 1;
        assertNull(ConfigRegistry.getIdProvider().getId());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, running().pinned);
        assertEquals("", FreeUseConfig.instance.getAmId());
    }

    @Test
    public void theSyncTimersFetchFindsNoServiceAndTheStoredValuesStand() throws Exception {
        // the other test's experiment on KEY stays in this process
        store(FreeUseConfig.GM_KEY, "gm-unit-3");
        UserAgreement.agree();
        // The first collector of the sync registry is the fetch. The test waits for the registry's
        // looper thread to end before checking that the fetch is no longer running.
        RemoteConfigFeature fetch = (RemoteConfigFeature) AppContext.Registry.sync.collectors[0];
        Thread timer = AppContext.Registry.sync.getLooper().getThread();
        UserAgreement.waitFor(() -> !timer.isAlive());
        assertFalse(fetch.running);
        // a failed fetch is not a finished one, so the next tick would try again
        assertTrue(fetch.hasData());
        assertEquals("gm-unit-3", FreeUseConfig.instance.getGmId());
    }

    @Test
    public void assetPropertiesAnswerOnlyForPropFilesAndBadNumbersGiveTheDefault() throws Exception {
        UserAgreement.agree();
        // Only a name ending in ".prop" is looked up in assets; without the suffix the default is
        // returned.
        assertEquals("http://127.0.0.1:18321/", ConfigFacade.impl.getStringDefault("base_host.prop", "vip_url", "none"));
        assertEquals("none", ConfigFacade.impl.getStringDefault("base_host", "vip_url", "none"));
        // vip_url holds a URL, not a number, so the int read gives the default 7.
        assertEquals(7, ConfigFacade.getIntWith("base_host.prop", "vip_url", 7));
        // 3000000000 exceeds the int maximum of 2147483647, so the default 5 is returned.
        store("bad_int", "3000000000");
        assertEquals(5, ConfigFacade.getIntValue("bad_int", 5));
        // the file's reads go to the service's usage report five minutes after the last one
        assertNull(app.broadcast.page.feature.AppContext.INSTANCE.timings.get("base_host.prop"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // Two reads of "base_host.prop" were made above, so its count must be at least 2.
        assertTrue(app.broadcast.page.feature.AppContext.INSTANCE.timings.get("base_host.prop") >= 2);
    }
}
