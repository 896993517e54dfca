package app.telemetry;

/**
 * A config value with its attribute, as CacheEntry3 takes it.
 */
public interface DeviceInfo {
    String getKey();

    String getValue();

    int getAttr();
}
