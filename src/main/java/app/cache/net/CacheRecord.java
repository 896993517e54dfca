/*
 * Plain mutable holder of five integer counters and codes, with no behavior.
 */
package app.cache.net;

public class CacheRecord {
    public int count;
    public int errorCode;
    public int status;
    public int retries;
    public int size;
}
