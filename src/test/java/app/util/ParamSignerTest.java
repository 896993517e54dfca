/*
 * Round-trips ParamSigner with a fresh 1024-bit RSA pair whose keys are passed as Base64 encodings
 * without line breaks. sign removes an existing signature entry from the map it is given before
 * signing. signWithKey accepts the result only for the unchanged fields: changing one value, or
 * presenting a different string, fails.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParamSignerTest {
    @Test
    public void aReplyIsTakenOnlyWhenItsSignedFieldsAreUnchanged() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key keeps generation quick in a test; the size plays no part in what is
        // checked.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String privateKey = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP);
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

        Map<String, String> reply = new TreeMap<>();
        reply.put("timestamp", "1700000000");
        reply.put("has", "1");
        reply.put("signature", "old");
        String signature = ParamSigner.sign(reply, privateKey);
        // A stale signature in the map is never part of the signed text.
        assertFalse(reply.containsKey("signature"));

        // Verification gets a copy, so reply stays as signed when the forged variant is built from
        // it.
        assertTrue(ParamSigner.signWithKey(new TreeMap<>(reply), publicKey, signature));
        Map<String, String> forged = new TreeMap<>(reply);
        forged.put("has", "0");
        // Only the has field differs from what was signed, and that alone makes verification fail.
        assertFalse(ParamSigner.signWithKey(forged, publicKey, signature));
        // A string other than the signature made above is rejected for the same fields.
        assertFalse(ParamSigner.signWithKey(new TreeMap<>(reply), publicKey, "bm90IGEgc2lnbmF0dXJl"));
    }
}
