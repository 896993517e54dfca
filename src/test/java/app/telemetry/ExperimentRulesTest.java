/*
 * Feeds ExperimentManager a list with one experiment flagged to begin and one that is not. Only
 * the flagged one is pinned and reported through the id provider. Once it is missing from a later
 * list, it is unpinned and the report is empty.
 */
package app.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.config.events.ConfigRegistry;
import com.ai.app.UserAgreement;

@RunWith(RobolectricTestRunner.class)
public class ExperimentRulesTest {
    @Test
    public void anOfferedExperimentFlaggedToBeginIsReportedAtOnceAndOneWithdrawnIsFinished() throws Exception {
        UserAgreement.agree();
        // The extra true, false and (byte) 1 arguments mark this experiment as flagged to begin;
        // the other uses the shorter constructor.
        CacheEntry flagged = new CacheEntry("exp-2", "layer-2", "variant-a", Collections.singleton("some_key"),
                System.currentTimeMillis() + 60_000L, true, false, (byte) 1);
        CacheEntry waiting = new CacheEntry("exp-3", "layer-3", "variant-c", Collections.singleton("other_key"),
                System.currentTimeMillis() + 60_000L, false);
        ExperimentManager.INSTANCE.updateEntries(new ArrayList<>(Arrays.asList(flagged, waiting)));
        assertTrue(flagged.pinned);
        assertFalse(waiting.pinned);
        // The id provider lists only pinned experiments, each as fid, lid and vid.
        assertEquals("[{\"fid\":\"exp-2\",\"lid\":\"layer-2\",\"vid\":\"variant-a\"}]",
                ConfigRegistry.getIdProvider().getId());

        // Leaving the flagged entry out of the new list finishes it; with nothing pinned, the
        // provider returns null rather than an empty array.
        ExperimentManager.INSTANCE.updateEntries(new ArrayList<>(Collections.singletonList(waiting)));
        assertFalse(flagged.pinned);
        assertNull(ConfigRegistry.getIdProvider().getId());
    }
}
