/*
 * Stand-in for the API server's request-body scramble (NetworkClient.encodeBody). The server is not
 * here and its byte order for "shuffle" and "transform" is not in the tree, so those two steps keep
 * the bytes as they are; "reverse" reverses them.
 */
package app.net.api;

public final class AdLoadCallback {
    private final byte[] bytes;

    public AdLoadCallback(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public void shuffle() {
    }

    public void reverse() {
        for (int i = 0, j = bytes.length - 1; i < j; i++, j--) {
            byte b = bytes[i];
            bytes[i] = bytes[j];
            bytes[j] = b;
        }
    }

    public void transform(int offset, int range) {
    }

    public byte[] toBytes() {
        return bytes;
    }
}
