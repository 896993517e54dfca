/*
 * Computes a CRC-32 over a file or stream; checksumFile wraps the file in a buffered stream,
 * passes it to checksumStream, and closes it afterwards even when reading throws.
 */
package app.io.crc;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public final class FileCrc {
  public static long checksumFile(File f) throws IOException {
    InputStream in = null;
    try {
      in = new BufferedInputStream(new FileInputStream(f));
      long sum = checksumStream(in);
      return sum;
    } finally {
      StreamUtils.closeQuietly(in);
    }
  }

  public static long checksumStream(InputStream in) throws IOException {
    CRC32 crc = new CRC32();
    byte[] buffer = new byte[4096];

    int bytesRead;
    for(bytesRead = 0; (bytesRead = in.read(buffer)) > 0; ) {
      crc.update(buffer, 0, bytesRead);
    }

    // The 32-bit CRC sits in the low bits of the long, so the result is never negative.
    return crc.getValue();
  }
}
