/*
 * Formats an int as unsigned text in a power-of-two radix: toHexString sizes a buffer from the
 * leading-zero count given by bitLength, and encodeBits fills it from the right.
 */
package text.segment.grapheme;

import kotlin.jvm.internal.Intrinsics;

public final class HexEncoder {
    public static final HexEncoder INSTANCE = new HexEncoder();
    /**
     * 36 digits, so bitsPerDigit up to 5 (radix 32) stays within the table.
     */
    public static final char[] HEX_DIGITS = new char[] {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',
            'g', 'h', 'i', 'j',  'k', 'l', 'm', 'n',
            'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
            'w', 'x', 'y', 'z'};

    public final String toHexString(int value) {
        return toHexString(value, 4);
    }

    // Writes value right-aligned into buf, bitsPerDigit bits per character.
    public final int encodeBits(int value, int bitsPerDigit, char[] buf, int off, int len) {
        Intrinsics.checkNotNullParameter(buf, "buf");
        int charPos = len;
        int radix = 1 << bitsPerDigit;
        int mask = radix - 1;
        do {
            // The do-while writes one '0' for value 0, and the unsigned shift lets negative values
            // reach 0 too.
            buf[off + --charPos] = HEX_DIGITS[value & mask];
            value >>>= bitsPerDigit;
        } while (value != 0 && charPos > 0);
        return charPos;
    }

    // Counts the leading zero bits of value.
    public final int bitLength(int value) {
        if (value == 0) {
            return 32;
        }
        int n = 1;
        if (value >>> 16 == 0) {
            n += 16;
            value <<= 16;
        }
        if (value >>> 24 == 0) {
            n += 8;
            value <<= 8;
        }
        if (value >>> 28 == 0) {
            n += 4;
            value <<= 4;
        }
        if (value >>> 30 == 0) {
            n += 2;
            value <<= 2;
        }
        // Subtracts the remaining top bit; tracing 128512 gives 1 + 8 + 4 + 2 = 15.
        n -= value >>> 31;
        return n;
    }

    public final String toHexString(int value, int bitsPerDigit) {
        // Rounds the significant bit count up to whole digits: 128512 gives (32 - 15 + 3) / 4 = 5
        // chars, "1f600"; 0 gives max(0, 1) = 1 char, "0".
        int length = Math.max((32 - bitLength(value) + (bitsPerDigit - 1)) / bitsPerDigit, 1);
        char[] buf = new char[length];
        encodeBits(value, bitsPerDigit, buf, 0, buf.length);
        return new String(buf);
    }
}
