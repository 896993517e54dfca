package app.telemetry;

/**
 * A config value under a key, as CacheEntry3 takes it.
 */
public interface ConfigSource {
    String getKey();

    Object getValue();
}
