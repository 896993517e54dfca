package org.lorvaria.mediation.am.flatbuffer.utils;

import java.nio.ByteBuffer;

public class FlatBuffersUtil {
    /**
     * Reads a root table of the given generated class through its getRootAs{Name}(ByteBuffer).
     */
    public static Object execute(byte[] data, Class<?> clazz) throws Exception {
        return clazz.getMethod("getRootAs" + clazz.getSimpleName(), ByteBuffer.class)
            .invoke(null, ByteBuffer.wrap(data));
    }
}
