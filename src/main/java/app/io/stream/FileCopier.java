package app.io.stream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileCopier {
  /**
   * Size and compressed size are both set to file.length(), taken before the file is opened. A
   * 1000-byte file gives 1000 and 1000.
   */
  public static void writeFileEntry(ConnectivityChecker cca, File file, long headerPosition, BundleLoginHandler tar) throws IOException {
    ConnectivityChecker header = new ConnectivityChecker(cca);
    header.setMethod(0);
    header.setSize(file.length());
    header.setCompressedSize(file.length());
    header.setHeaderPosition(headerPosition);

    BufferedInputStream bin = null;
    try
    {
      bin = new BufferedInputStream(new FileInputStream(file));
      tar.putNextEntry(new ConnectivityChecker(header));

      byte[] buffer = new byte[4096];
      int read;
      while ((read = bin.read(buffer)) != -1) {
        tar.write(buffer, 0, read);
      }

      // Reached only if every read and write succeeds; on an exception, closeEntry is skipped and
      // only the input is closed.
      tar.closeEntry();
    }
    finally {
      if (bin != null) {
        bin.close();
      }
    }
  }

  public static void copyEntry(ActivityResultLoginHandler zip, ConnectivityChecker cca, BundleLoginHandler tar) throws IOException {
    InputStream inputStream = null;
    try
    {
      inputStream = zip.getInputStream(cca);
      tar.putNextEntry(new ConnectivityChecker(cca));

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
