/*
 * Stream helpers: closeQuietly closes a closeable object while ignoring null and every error it
 * throws, and copy moves an input stream into an output stream in 4 KB chunks.
 */
package app.io.crc;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

public final class StreamUtils {
  public static void closeQuietly(Object closeable) {
    if (closeable == null) {
      return;
    }
    try {
      if ((closeable instanceof Closeable)) {
        ((Closeable)closeable).close();
      } else if ((closeable instanceof AutoCloseable)) {
        ((AutoCloseable)closeable).close();
      } else if ((closeable instanceof ZipFile)) {
        ((ZipFile)closeable).close();
      }
    } catch (Throwable localThrowable) {
    }
  }

  public static void copy(InputStream in, OutputStream out)
    throws IOException
  {
    byte[] buffer = new byte[4096];

    int read;
    for(read = 0; (read = in.read(buffer)) > 0; ) {
      out.write(buffer, 0, read);
    }

    // Only the output is flushed; neither stream is closed, so the caller still owns both.
    out.flush();
  }
}
