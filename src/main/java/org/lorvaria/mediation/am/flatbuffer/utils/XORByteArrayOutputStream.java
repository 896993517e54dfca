/*
 * Stores each byte written XORed with a fixed key, so the buffer holds only the masked bytes.
 */
package org.lorvaria.mediation.am.flatbuffer.utils;

import java.io.ByteArrayOutputStream;

/**
 * Stores every byte written XOR the key.
 */
public class XORByteArrayOutputStream extends ByteArrayOutputStream {
    public final byte key;

    public XORByteArrayOutputStream(int size, byte key) {
        super(Math.max(size, 32));
        this.key = key;
    }

    @Override
    public synchronized void write(int b) {
        super.write(b ^ key);
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) {
        for (int i = 0; i < len; i++) {
            // Each byte goes through write(int), so the mask and any subclass override of
            // write(int) also apply to array writes.
            write(b[off + i]);
        }
    }
}
