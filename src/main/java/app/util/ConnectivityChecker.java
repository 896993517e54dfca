/*
 * Signs text with a private key and checks a signature with the matching public key, both through
 * java.security.Signature and the algorithm pair the caller passes. A signature from sign passes
 * verify only when verify gets the same text, the same pair and the public half of that key.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/// RSA signing of parameter text: keys are base64 (PKCS#8 private, X.509 public), signatures
/// base64; algorithms = {key algorithm, signature algorithm}.
public final class ConnectivityChecker {
    public static String sign(String text, String[] algorithms, String privateKey) {
        try {
            Signature signature = Signature.getInstance(algorithms[1]);
            signature.initSign(KeyFactory.getInstance(algorithms[0])
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP))));
            // Both methods sign the UTF-8 bytes, so the text must match byte for byte on both
            // sides.
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP gives the signature as one base64 line with no line breaks.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure comes out as one unchecked exception, from a bad algorithm name to a
            // key that does not decode, and the cause is kept.
            throw new IllegalArgumentException("cannot sign with this key", e);
        }
    }

    public static boolean verify(String text, String[] algorithms, String publicKey, String signatureText) {
        try {
            Signature signature = Signature.getInstance(algorithms[1]);
            signature.initVerify(KeyFactory.getInstance(algorithms[0])
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP))));
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(signatureText, Base64.NO_WRAP));
        } catch (Exception e) {
            // Any failure counts as not verified, so a malformed key or signature gives false
            // rather than an exception.
            return false;
        }
    }
}
