/*
 * Reads single bytes and exact-length runs from an InputStream, turning an early end of stream
 * into -1 or an EOFException.
 */
package app.io.stream;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

import com.tencent.tinker.ziputils.ziputil.Arrays;

public final class StreamReads
{
  private static final AtomicReference<byte[]> skipBuffer = new AtomicReference();

  public static int readByte(InputStream in) throws IOException {
    byte[] buffer = new byte[1];
    int result = in.read(buffer, 0, 1);
    // Masking with 0xFF maps the signed byte to 0..255, so a data byte of -1 is not mistaken for
    // end of stream.
    return result != -1 ? buffer[0] & 0xFF : -1;
  }

  public static void readFully(InputStream in, byte[] dst, int offset, int byteCount) throws IOException
  {
    if (byteCount == 0)
      return;
    if (in == null)
      throw new NullPointerException("in == null");
    if (dst == null) {
      throw new NullPointerException("dst == null");
    }
    Arrays.checkOffsetAndCount(dst.length, offset, byteCount);
    // Loops because read may return fewer bytes than asked; offset and byteCount advance until
    // every requested byte is filled.
    while (byteCount > 0) {
      int bytesRead = in.read(dst, offset, byteCount);
      if (bytesRead < 0) {
        throw new EOFException();
      }
      offset += bytesRead;
      byteCount -= bytesRead;
    }
  }
}
