/*
 * Builds the frame ProtocolRequest reads: the data is raw-deflated at best speed into
 * XORByteArrayOutputStream or StreamBuffer, each given the key, and prefixed with byte 0x04, the
 * 4-byte body length and the 4-byte CRC32 of the body as written. serialize returns a new array
 * with the frame; serialize2XALBuffer writes the header into the StreamBuffer's own array and
 * returns that StreamBuffer. Both move bytes with copy.
 */
package org.lorvaria.mediation.am.flatbuffer.parser;

import com.google.common.io.Closeables;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import org.lorvaria.mediation.am.flatbuffer.utils.BytesToIntUtil;
import org.lorvaria.mediation.am.flatbuffer.utils.StreamBuffer;
import org.lorvaria.mediation.am.flatbuffer.utils.XORByteArrayOutputStream;

import app.camera.home.StringLookup;

/**
 * 描述: 数据解析-响应
 */
public class ProtocolResponse {
    public final static String TAG = StringLookup.lookupString("");
    public static final boolean DEBUG = false;

    /**
     * One 8 KB array per thread, so copy runs on several threads without sharing a buffer or
     * allocating per call.
     */
    public static final ThreadLocal<byte[]> LOCAL_BUFFER = new ThreadLocal<byte[]>() {
        @Override
        public byte[] initialValue() {
            return new byte[8192];
        }
    };

    public byte[] buffer;

    public ProtocolResponse(byte[] buffer) {
        this.buffer = buffer;
    }

    public byte[] serialize(byte aesKey) {
        InputStream in = new ByteArrayInputStream(buffer);
        XORByteArrayOutputStream xos = new XORByteArrayOutputStream(buffer.length / 3, aesKey);
        DeflaterOutputStream out = null;
        byte[] stream;
        try {
            // The true flag selects raw deflate output, with no zlib header or trailer.
            out = new DeflaterOutputStream(xos, new Deflater(Deflater.BEST_SPEED, true));
            copy(in, out);
            // finish and close push the last compressed bytes into xos before its contents are
            // taken.
            out.finish();
            out.close();
            stream = xos.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            Closeables.closeQuietly(in);
        }
        final int length = stream.length;
        CRC32 cr = new CRC32();
        // The CRC covers the body exactly as it goes into the frame, which is what ProtocolRequest
        // checks before its own XOR and inflate steps.
        cr.update(stream);
        int crc32 = (int) cr.getValue();
        // Nine header bytes plus the body, e.g. a 100-byte body gives a 109-byte array whose bytes
        // 1 to 4 encode 100 and bytes 5 to 8 the CRC.
        byte[] contentData = new byte[9 + stream.length];
        contentData[0] = 0x04;
        byte[] hexLen = BytesToIntUtil.intToByteArray(length);
        contentData[1] = hexLen[0];
        contentData[2] = hexLen[1];
        contentData[3] = hexLen[2];
        contentData[4] = hexLen[3];

        byte[] crcByte = BytesToIntUtil.intToByteArray(crc32);
        contentData[5] = crcByte[0];
        contentData[6] = crcByte[1];
        contentData[7] = crcByte[2];
        contentData[8] = crcByte[3];
        System.arraycopy(stream, 0, contentData, 9, stream.length);
        return contentData;
    }

    public static StreamBuffer serialize2XALBuffer(byte[] buffer, byte aesKey) throws IOException {
        InputStream in = new ByteArrayInputStream(buffer);
        StreamBuffer xos = new StreamBuffer(buffer.length / 3, aesKey);
        DeflaterOutputStream out = null;
        out = new DeflaterOutputStream(xos, new Deflater(Deflater.BEST_SPEED, true));
        copy(in, out);
        out.finish();
        out.close();

        // Length and CRC come from the StreamBuffer itself; the header overwrites the first nine
        // bytes of its array, so the framed result is read through the returned object.
        byte[] streamBuffer = xos.getBuffer();
        final int length = xos.bodySize();
        int crc32 = (int) xos.getCRC32();
        byte[] contentData = streamBuffer;
        contentData[0] = 0x04;
        byte[] hexLen = BytesToIntUtil.intToByteArray(length);
        contentData[1] = hexLen[0];
        contentData[2] = hexLen[1];
        contentData[3] = hexLen[2];
        contentData[4] = hexLen[3];
        byte[] crcByte = BytesToIntUtil.intToByteArray(crc32);
        contentData[5] = crcByte[0];
        contentData[6] = crcByte[1];
        contentData[7] = crcByte[2];
        contentData[8] = crcByte[3];
        return xos;
    }

    public static void copy(final InputStream in, final OutputStream out) throws IOException {
        // Reads until end of stream, writing only the bytes each read returned, which may be fewer
        // than the buffer holds.
        byte[] buf = LOCAL_BUFFER.get();
        while (true) {
            int read = in.read(buf);
            if (read == -1) {
                break;
            }
            out.write(buf, 0, read);
        }
    }
}
