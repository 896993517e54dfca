package app.telemetry;

/**
 * A source of one experiment row for CacheEntry.Parser.
 */
public interface RowReader {
    int readCount();

    String readLabel(int index);

    String readKey();

    String readTag();

    String readValue();

    long readExpiry();

    byte readFlags();
}
