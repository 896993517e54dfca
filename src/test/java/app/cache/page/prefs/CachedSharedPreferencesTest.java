/*
 * Tests CachedSharedPreferences, which serves reads from an in-memory cache while its
 * single-threaded executor writes changes to the platform preferences file of the same name. The
 * first test checks that writes are seen at once and later stored. The second blocks the writer to
 * show that a removal not yet written is already visible.
 */
package app.cache.page.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CachedSharedPreferencesTest {
    @Test
    public void writesAreReadAtOnceAndReachTheStoredFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = CachedSharedPreferences.openDefault(context, "cfg");
        // Opening the same name twice returns the identical object, so every caller shares one
        // cache.
        assertSame(prefs, CachedSharedPreferences.openDefault(context, "cfg"));

        prefs.edit().putString("theme", "dark").putInt("count", 3).apply();
        // These reads happen straight after apply() and are answered from the cache, before the
        // writer has necessarily run.
        assertEquals("dark", prefs.getString("theme", null));
        assertEquals(3, prefs.getInt("count", 0));

        // The writer is one thread: once this task runs, the writes before it are done.
        CountDownLatch written = new CountDownLatch(1);
        CachedSharedPreferences.executor.execute(written::countDown);
        // The five-second limit makes a stuck writer fail the test instead of hanging it.
        assertTrue(written.await(5, TimeUnit.SECONDS));
        // The platform preferences with the same name are read to see what the writer actually
        // stored on disk.
        SharedPreferences stored = context.getSharedPreferences("cfg", Context.MODE_PRIVATE);
        assertEquals("dark", stored.getString("theme", null));
        assertEquals(3, stored.getInt("count", 0));
    }

    @Test
    public void aRemovalNotYetWrittenReadsAsGone() {
        SharedPreferences prefs = CachedSharedPreferences.openDefault(RuntimeEnvironment.getApplication(), "removal");
        prefs.edit().putString("theme", "dark").commit();
        // Holds the writer, so the removal below stays in the cache only.
        CountDownLatch hold = new CountDownLatch(1);
        // This task blocks the only writer thread until the latch is released, so any write queued
        // behind it waits.
        CachedSharedPreferences.executor.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        prefs.edit().remove("theme").apply();
        try {
            assertNull(prefs.getString("theme", null));
        } finally {
            // The writer is released in finally, so a failing assertion cannot leave the shared
            // executor blocked for later tests.
            hold.countDown();
        }
    }
}
