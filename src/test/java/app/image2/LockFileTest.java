/*
 * Two LockFile objects over one path in a temp directory show that the holder can acquire again
 * while the other is refused, and that destroy deletes the file and leaves the lock unavailable
 * afterwards.
 */
package app.image2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class LockFileTest {
    @Test
    public void oneHolderAtATimeAndDestroyingFreesAndRemovesTheFile() throws Exception {
        String home = Files.createTempDirectory("locks").toString();
        LockFile first = new LockFile(null, home, "update.lock");
        LockFile second = new LockFile(null, home, "update.lock");

        assertTrue(first.tryAcquire());
        assertTrue(first.tryAcquire());
        assertFalse(second.tryAcquire());

        first.destroy();
        assertFalse(new File(home, "update.lock").exists());
        assertFalse(first.tryAcquire());
    }
}
