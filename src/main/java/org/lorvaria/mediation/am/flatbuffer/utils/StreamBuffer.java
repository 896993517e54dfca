package org.lorvaria.mediation.am.flatbuffer.utils;

import java.util.zip.CRC32;

/**
 * An XOR stream that keeps the first HEADER bytes of its buffer free for the frame header and
 * sums a CRC32 over the body it stores.
 */
public class StreamBuffer extends XORByteArrayOutputStream {
    public static final int HEADER = 9;
    public final CRC32 crc = new CRC32();

    public StreamBuffer(int size, byte key) {
        super(size + HEADER, key);
        count = HEADER;
    }

    @Override
    public synchronized void write(int b) {
        super.write(b);
        crc.update(buf[count - 1]);
    }

    public byte[] getBuffer() {
        return buf;
    }

    public int bodySize() {
        return count - HEADER;
    }

    public long getCRC32() {
        return crc.getValue();
    }
}
