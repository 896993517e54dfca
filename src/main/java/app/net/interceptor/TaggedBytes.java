package app.net.interceptor;

/** Bytes with a one-byte tag saying what they hold. */
public final class TaggedBytes {
    public final byte tag;
    public final byte[] bytes;

    public TaggedBytes(byte tag, byte[] bytes) {
        this.tag = tag;
        this.bytes = bytes;
    }
}
