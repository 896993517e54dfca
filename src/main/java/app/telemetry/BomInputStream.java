/*
 * Lets a reader drop a leading UTF-8 byte-order mark. The three-byte push-back buffer can return
 * every byte that was read to look for it. Call skipBom before any other read.
 */
package app.telemetry;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * A stream that can drop a leading UTF-8 byte-order mark.
 */
public final class BomInputStream extends PushbackInputStream {
    public BomInputStream(InputStream in) {
        super(in, 3);
    }

    public void skipBom() throws IOException {
        byte[] head = new byte[3];
        int read = 0;
        int n;
        // read may return fewer bytes than asked, so the loop continues until three bytes arrive
        // or the stream ends.
        while (read < 3 && (n = read(head, read, 3 - read)) > 0) {
            read += n;
        }
        boolean bom = read == 3 && head[0] == (byte) 0xEF && head[1] == (byte) 0xBB && head[2] == (byte) 0xBF;
        // Bytes that are not a mark are pushed back so the caller still sees them; a mark stays
        // consumed.
        if (!bom && read > 0) {
            unread(head, 0, read);
        }
    }
}
