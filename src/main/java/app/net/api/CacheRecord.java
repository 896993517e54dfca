package app.net.api;

import java.io.FilterInputStream;
import java.io.InputStream;

/** The response body stream that NetworkClient reads, before any gunzip. */
public class CacheRecord extends FilterInputStream {
    public CacheRecord(InputStream in) {
        super(in);
    }
}
