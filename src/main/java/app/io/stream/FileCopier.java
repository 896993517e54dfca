/*
 * Writes entries into the TinkerZipOutputStream named tar: writeFileEntry stores a file's bytes
 * uncompressed under a header copied from an existing entry, and copyEntry reads an entry's bytes
 * from a TinkerZipFile and writes them under a copy of that entry. Each opens an entry, streams 4
 * KB chunks, closes the entry, then closes its input stream in a finally block.
 */
package app.io.stream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.tencent.tinker.ziputils.ziputil.TinkerZipEntry;
import com.tencent.tinker.ziputils.ziputil.TinkerZipFile;
import com.tencent.tinker.ziputils.ziputil.TinkerZipOutputStream;

public class FileCopier {
  public static void writeFileEntry(TinkerZipEntry cca, File file, long headerPosition, TinkerZipOutputStream tar) throws IOException {
    TinkerZipEntry header = new TinkerZipEntry(cca);
    // Method 0 is the zip stored method, so size and compressed size are both the file length.
    header.setMethod(0);
    header.setSize(file.length());
    header.setCompressedSize(file.length());
    header.setCrc(headerPosition);

    BufferedInputStream bin = null;
    try
    {
      bin = new BufferedInputStream(new FileInputStream(file));
      tar.putNextEntry(new TinkerZipEntry(header));

      byte[] buffer = new byte[4096];
      int read;
      while ((read = bin.read(buffer)) != -1) {
        tar.write(buffer, 0, read);
      }

      tar.closeEntry();
    }
    finally {
      if (bin != null) {
        bin.close();
      }
    }
  }

  public static void copyEntry(TinkerZipFile zip, TinkerZipEntry cca, TinkerZipOutputStream tar) throws IOException {
    InputStream inputStream = null;
    try
    {
      inputStream = zip.getInputStream(cca);
      tar.putNextEntry(new TinkerZipEntry(cca));

      byte[] buffer = new byte[4096];
      int read;
      while ((read = inputStream.read(buffer)) != -1) {
        tar.write(buffer, 0, read);
      }

      tar.closeEntry();
    } finally {
      if (inputStream != null)
        inputStream.close();
    }
  }
}
