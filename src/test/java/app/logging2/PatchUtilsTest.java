/*
 * Writes a small patch file, computes its MD5 as lowercase hex, and checks that isPatchValid
 * accepts it only when the request is enabled and names that exact digest.
 */
package app.logging2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import org.junit.Test;

public class PatchUtilsTest {
    @Test
    public void aPatchIsTakenOnlyWhenAskedForAndItsDigestMatches() throws Exception {
        File patch = File.createTempFile("patch", ".apk");
        Files.write(patch.toPath(), "patch body".getBytes(StandardCharsets.UTF_8));
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(patch.toPath()))) {
            // %02x keeps leading zeros, so each of the 16 digest bytes becomes two lowercase hex
            // digits, 32 in all.
            md5.append(String.format("%02x", b));
        }

        PatchState.PatchRequest request = new PatchState.PatchRequest();
        request.md5 = md5.toString();
        assertFalse(PatchUtils.isPatchValid(patch, request));
        request.enabled = true;
        assertTrue(PatchUtils.isPatchValid(patch, request));
        request.md5 = "0" + md5.substring(1);
        assertFalse(PatchUtils.isPatchValid(patch, request));
        // A null request is refused even for a readable file.
        assertFalse(PatchUtils.isPatchValid(patch, null));
    }
}
