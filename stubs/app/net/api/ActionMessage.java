/*
 * Stand-in for the readers of the API server's response bodies (NetworkClient.readBytes). The
 * server is not here and its scramble for method 2 is not in the tree, so every method reads the
 * bytes as they come.
 */
package app.net.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStream;

public final class ActionMessage {
    private ActionMessage() {
    }

    // A read failure is thrown unchecked; NetworkClient records it as status -3.
    public static byte[] readAll(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    public static byte[] readPlain(InputStream in) {
        return readAll(in);
    }

    public static byte[] wrapLong(InputStream in) {
        return readAll(in);
    }
}
