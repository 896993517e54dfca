/*
 * Picks whichever of the bundled asset and a disk copy has the higher version header, then
 * inflates and CRC-checks its payload. openStream returns the winning stream already past its
 * header, readCompressed decodes the rest, and loadBuffer chains the two. The shared static
 * resolver, if set, decides where the disk copy is found.
 */
package app.prefs.io;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import app.core.base.util.AccountPrefs;
import app.io.crc.StreamUtils;
import app.io.stream.StreamReads;
import app.camera.home.StringLookup;

public class ConfigLoader {

    /**
     * Read once per openStream call; null means the disk copy comes from
     * Context.getFileStreamPath.
     */
    public static Resolver resolver;

    static {
        // Runs once on class load; neither the looked-up string nor the new object is kept.
        StringLookup.lookupString("TxoL");
        new AccountPrefs(1024);
    }

    public interface Resolver {
        File resolve(Context ctx, String name);
    }

    public static InputStream openStream(Context ctx, String filename) {
        InputStream assetStream = null;
        int assetVersion = 0;

        try {
            assetStream = ctx.getAssets().open(filename);
            // Stays 0 only when the asset cannot be opened; a bad header gives -1, so a disk copy
            // of version 0 still wins over it.
            assetVersion = readVersion(assetStream);
        } catch (Exception ignored) {
        }

        Resolver current = resolver;
        File fileResult;
        if (current != null) {
            fileResult = current.resolve(ctx, filename);
        } else {
            fileResult = ctx.getFileStreamPath(filename);
        }

        if (fileResult != null && fileResult.isFile()) {
            try {
                FileInputStream fileStream = new FileInputStream(fileResult);
                int fileVersion = readVersion(fileStream);
                // The disk copy wins only when strictly newer: asset 3 and file 5 returns the
                // file, while equal versions keep the asset.
                if (fileVersion > assetVersion) {
                    StreamUtils.closeQuietly(assetStream);
                    return fileStream;
                }
                StreamUtils.closeQuietly(fileStream);
            } catch (Exception ignored) {
            }
        }

        return assetStream;
    }

    public static ByteBuffer readCompressed(InputStream in) {
        InflaterInputStream zipIn = null;
        byte[] dataBytes = null;

        try {
            DataInputStream dataIn = new DataInputStream(in);
            int dataLen = dataIn.readUnsignedShort();
            // Two big-endian unsigned shorts are rebuilt into one 32-bit CRC, high half first; the
            // payload length read before them is at most 65535.
            long expectedCrc = (long) dataIn.readUnsignedShort() << 16 | dataIn.readUnsignedShort();

            dataBytes = new byte[dataLen];
            // The true flag makes the inflater expect raw deflate data with no zlib header or
            // checksum.
            zipIn = new InflaterInputStream(in, new Inflater(true));
            StreamReads.readFully(zipIn, dataBytes, 0, dataBytes.length);

            CRC32 crc = new CRC32();
            crc.update(dataBytes);
            if (crc.getValue() != expectedCrc) {
                return null;
            }

            return ByteBuffer.wrap(dataBytes);
        } catch (Exception e) {
            return null;
        } finally {
            // Closing the inflater stream also closes the caller's stream.
            StreamUtils.closeQuietly(zipIn);
        }
    }

    public static int readVersion(InputStream in) {
        try {
            // The header is marker byte 2 followed by a big-endian int; a wrong marker or a short
            // read gives -1.
            if (in.read() != 2) {
                return -1;
            }
            DataInputStream dataIn = new DataInputStream(in);
            return dataIn.readInt();
        } catch (Exception e) {
            return -1;
        }
    }

    public static void setResolver(Resolver r) {
        resolver = r;
    }

    public static ByteBuffer loadBuffer(Context ctx, String filename) {
        InputStream in = openStream(ctx, filename);
        if (in != null) {
            ByteBuffer data = readCompressed(in);
            StreamUtils.closeQuietly(in);
            return data;
        }
        return null;
    }
}
