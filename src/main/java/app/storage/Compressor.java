/*
 * Picks a compression codec by name and forwards compress and decompress calls to it, with one
 * shared instance kept in a static field. The name given to the first getInstance call fixes the
 * codec for the life of the process. A name that matches neither looked-up codec name leaves codec
 * null, and both forwarding methods then return null.
 */
package app.storage;

import android.text.TextUtils;

import app.codec.DeflateCodec;
import app.codec.GzipCodec;
import app.camera.home.StringLookup;

public class Compressor {
    public static Compressor instance = null;
    public String name;
    public Codec codec;

    public interface Codec {
        byte[] compress(byte[] data);

        byte[] decompress(byte[] data);
    }

    public Compressor(String name) {
        if (!TextUtils.isEmpty(name)) {
            this.name = name.trim();
            // The comparison uses the untrimmed argument and ignores case, and the deflate name is
            // tested first.
            if (StringLookup.lookupString("").equalsIgnoreCase(name)) {
                this.codec = new DeflateCodec();
            } else if (StringLookup.lookupString("").equalsIgnoreCase(name)) {
                this.codec = new GzipCodec();
            }
        }
    }

    public static String libraryName() {
        return StringLookup.lookupString("");
    }

    public static final Compressor getInstance(String name) {
        // Later calls return the first instance and ignore their name argument.
        if (instance == null) {
            instance = new Compressor(name);
        }
        return instance;
    }

    public byte[] compress(byte[] bytes) {
        if (TextUtils.isEmpty(this.name) || this.codec == null) {
            return null;
        }
        return this.codec.compress(bytes);
    }

    public byte[] decompress(byte[] bytes) {
        if (TextUtils.isEmpty(this.name) || this.codec == null) {
            return null;
        }
        return this.codec.decompress(bytes);
    }
}
