package app.telemetry;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A config namespace: its name and when it was published.
 */
public final class KeyEncoding {
    public static final Hasher HASHER = new Hasher();
    public String name;
    public long publishTime;

    public static final class Hasher {
        /**
         * The namespace as the "m_n" columns hold it: the MD5 of its name in hex, a null name
         * counting as "".
         */
        public static String hash(String name) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5")
                        .digest((name == null ? "" : name).getBytes(StandardCharsets.UTF_8));
                return String.format("%032x", new BigInteger(1, digest));
            } catch (Exception e) {
                return name;
            }
        }
    }
}
