/*
 * Reports one event through StatsManager and checks that it is still kept in the background
 * queue's cache file. No stats service is reachable here, so the event stays in that file, where
 * the test reads it back.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache2.FileListStore;
import app.guard.tasks.BackgroundTrigger;
import lib.stats.event.EventRecord;
import com.ai.app.UserAgreement;

@RunWith(RobolectricTestRunner.class)
public class StatsManagerTest {
    @Test
    public void aReportedEventGoesThroughTheBackgroundQueueAndIsKeptUntilItIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserAgreement.agree();
        StatsManager stats = StatsManager.getInstance();
        BackgroundTrigger queue = stats.getDispatcher();

        Bundle values = new Bundle();
        values.putString("picture", "sunset");
        // The event is reported with the name "PictureSaved" and the code 42. The kept record must
        // later carry these in its mn and en fields.
        stats.reportWithPrefix("PictureSaved", 42, values, 0, 0, 1000L, false, false, "1.0", "store");
        // the batch goes to the stats service, which is not here, so it is kept in the queue's file
        for (int i = 0; i < 100; i++) {
            // Each pass moves the dispatcher looper's clock on by one second and sleeps 20 ms so
            // other threads can run. The 100 passes allow up to 100 simulated seconds.
            shadowOf(queue.handler.getLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }

        // The records are read from the file that the queue names. Exactly one record is expected,
        // so the event was neither lost nor stored twice.
        List<EventRecord> kept = FileListStore.readCache(queue.getFileName());
        assertEquals(1, kept.size());
        assertEquals(42, kept.get(0).en);
        assertEquals("PictureSaved", kept.get(0).mn);
    }
}
