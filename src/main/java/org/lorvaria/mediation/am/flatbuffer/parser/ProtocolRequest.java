/*
 * Unpacks one framed message: a leading byte that goes unused, a 4-byte body length, a 4-byte
 * CRC32, then the body. The frame comes from a stream read with DataInputStream or from a byte
 * array; when both are set, the array's values win. The body's CRC is checked as received, then
 * each byte is XORed with the key, inflated by GZipUtils and turned into an object of clazz by
 * FlatBuffersUtil.
 */
package org.lorvaria.mediation.am.flatbuffer.parser;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.CRC32;

import org.lorvaria.mediation.am.flatbuffer.utils.BytesToIntUtil;
import org.lorvaria.mediation.am.flatbuffer.utils.FlatBuffersUtil;
import org.lorvaria.mediation.am.flatbuffer.utils.GZipUtils;

import app.camera.home.StringLookup;

/**
 * 描述: 数据解析-请求
 */
public class ProtocolRequest {

    public final static String TAG = StringLookup.lookupString("");
    public static final boolean DEBUG = false;

    public InputStream in;
    public byte[] buffer;
    public Class<?> clazz;

    public ProtocolRequest(byte[] data, Class<?> clazz) {
        this.buffer = data;
        this.clazz = clazz;
    }

    public ProtocolRequest(InputStream inputStream, Class<?> clazz) {
        this.in = inputStream;
        this.clazz = clazz;
    }

    public Object deserialize(byte aesKey) throws IOException {
        int crc32 = 0;
        int length = 0;
        DataInputStream dis = null;
        byte[] data = null;
        // The stream path reads exactly the declared length; the array path takes every byte after
        // offset 9 as the body.
        if (in != null) {
            dis = new DataInputStream(in);
            dis.readByte();
            length = dis.readInt();
            crc32 = dis.readInt();
            data = readBody(dis, length);
        }

        if (buffer != null) {
            crc32 = buffer[0];
            byte[] len = Arrays.copyOfRange(buffer, 1, 5);
            length = BytesToIntUtil.byteArrayToInt(len);
            byte[] crc = Arrays.copyOfRange(buffer, 5, 9);
            crc32 = BytesToIntUtil.byteArrayToInt(crc);
            byte[] contentData = Arrays.copyOfRange(buffer, 9, buffer.length);
            data = contentData;
        }

        CRC32 check = new CRC32();
        check.update(data);
        int inCrc32Value = crc32;
        // CRC32 gives an unsigned 32-bit value in a long; the cast keeps the low 32 bits so it
        // compares with the signed int from the header, and a mismatch yields null rather than an
        // exception.
        int locCrc32Value = (int) check.getValue();
        if (locCrc32Value != inCrc32Value) {
            return null;
        }
        // The XOR works in place; on the array path data is a copy, so the caller's buffer stays
        // unchanged.
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ aesKey);
        }
        byte[] ungzip = GZipUtils.inflate(data);
        try {
            Object o = FlatBuffersUtil.execute(ungzip, clazz);
            return o;
        } catch (Exception e) {
            String stack = e.getLocalizedMessage();
            Log.e(StringLookup.lookupString(""), stack);
        }
        // When conversion throws, the inflated bytes are returned instead, so callers may get an
        // object of clazz, a byte array or null.
        return ungzip;
    }

    private static byte[] readBody(DataInputStream dis, int length) throws IOException {
        // Reads exactly length bytes in chunks of up to 8192, e.g. 20000 as 8192, 8192 and 3616
        // when each read fills its request. A negative length or an early end of stream throws.
        if (length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        byte[] chunk = new byte[8192];
        // Starting capacity is capped at one chunk so a large declared length doesn't allocate up
        // front.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(length, chunk.length));
        int remaining = length;
        while (remaining > 0) {
            int n = dis.read(chunk, 0, Math.min(chunk.length, remaining));
            if (n < 0) {
                throw new EOFException();
            }
            bos.write(chunk, 0, n);
            remaining -= n;
        }
        return bos.toByteArray();
    }
}
