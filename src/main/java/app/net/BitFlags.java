/*
 * Holds a mutable set of bit flags in one long; add ORs a mask in and returns this for chaining.
 */
package app.net;

/**
 * 简单的位标志类
 */
public class BitFlags {
    public long bits;
    public static final BitFlags EMPTY = empty();

    public BitFlags(long bits) {
        this.bits = bits;
    }

    public static BitFlags empty() {
        return create();
    }

    public static BitFlags create() {
        return new BitFlags(0L);
    }

    public BitFlags add(int flag) {
        this.bits |= flag;
        return this;
    }

    public boolean contains(int flag) {
        // A multi-bit mask matches only when every one of its bits is set; mask 0 always matches.
        return (this.bits & flag) == flag;
    }
}
