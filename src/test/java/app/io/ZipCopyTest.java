/*
 * Covers the zip copy helpers and the stream read helpers. The first test builds a two-entry zip
 * with the JDK and writes a copy in which one entry takes its bytes from a separate file, with a
 * CRC computed by FileCrc. The other entry is copied as is, and the result is read back with the
 * JDK's ZipFile. The second test wraps a stream so that each read returns at most one byte, and
 * checks that readFully still fills the buffer and fails at the end of the stream.
 */
package app.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.io.crc.FileCrc;
import app.io.stream.FileCopier;
import app.io.stream.StreamReads;
import com.tencent.tinker.ziputils.ziputil.TinkerZipEntry;
import com.tencent.tinker.ziputils.ziputil.TinkerZipFile;
import com.tencent.tinker.ziputils.ziputil.TinkerZipOutputStream;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipCopyTest {
    /**
     * A fresh temp directory for each test, which JUnit deletes afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private File write(String name, byte[] data) throws IOException {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), data);
        return f;
    }

    @Test
    public void replacesOneEntryWithAFileAndCopiesTheRest() throws IOException {
        File src = tmp.newFile("src.zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(src))) {
            zos.putNextEntry(new ZipEntry("resources.arsc"));
            zos.write("old".getBytes(StandardCharsets.UTF_8));
            zos.putNextEntry(new ZipEntry("classes.dex"));
            zos.write("dex bytes".getBytes(StandardCharsets.UTF_8));
        }
        byte[] fresh = "new table".getBytes(StandardCharsets.UTF_8);
        File newArsc = write("new.arsc", fresh);
        CRC32 crc = new CRC32();
        crc.update(fresh);
        // checksumFile must equal the JDK CRC32 of the same bytes, since that value is passed on
        // as the CRC of the replacement entry.
        assertEquals(crc.getValue(), FileCrc.checksumFile(newArsc));

        File out = tmp.newFile("out.zip");
        try (TinkerZipFile zip = new TinkerZipFile(src);
             TinkerZipOutputStream tar = new TinkerZipOutputStream(new FileOutputStream(out))) {
            TinkerZipEntry arsc = zip.getEntry("resources.arsc");
            // The replacement keeps the name of the old arsc entry, and the checks below expect it
            // to be written as STORED with the new bytes.
            FileCopier.writeFileEntry(arsc, newArsc, FileCrc.checksumFile(newArsc), tar);
            FileCopier.copyEntry(zip, zip.getEntry("classes.dex"), tar);
        }
        try (ZipFile check = new ZipFile(out)) {
            ZipEntry e = check.getEntry("resources.arsc");
            assertEquals(ZipEntry.STORED, e.getMethod());
            assertArrayEquals(fresh, check.getInputStream(e).readAllBytes());
            assertArrayEquals("dex bytes".getBytes(StandardCharsets.UTF_8),
                check.getInputStream(check.getEntry("classes.dex")).readAllBytes());
        }
    }

    @Test
    public void readFullyResumesShortReadsAndFailsAtEnd() throws IOException {
        InputStream trickle = new FilterInputStream(new ByteArrayInputStream(new byte[] {1, 2, 3, (byte) 0xFF})) {
            @Override public int read(byte[] b, int off, int len) throws IOException {
                // Caps every read at one byte to force short reads.
                return super.read(b, off, Math.min(len, 1));
            }
        };
        byte[] dst = new byte[3];
        StreamReads.readFully(trickle, dst, 0, 3);
        assertArrayEquals(new byte[] {1, 2, 3}, dst);
        // readByte returns the last byte 0xFF as the unsigned 255 rather than the sign-extended
        // -1.
        assertEquals(255, StreamReads.readByte(trickle));
        try {
            // The stream is now empty, so even a one-byte readFully ends in EOFException.
            StreamReads.readFully(trickle, dst, 0, 1);
            fail();
        } catch (EOFException expected) {
        }
    }
}
