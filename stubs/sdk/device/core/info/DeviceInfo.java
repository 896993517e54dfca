// Stand-in for the device-info SDK, which is not to be had here: it keeps the key it starts with.
package sdk.device.core.info;

public final class DeviceInfo {
    public static volatile String key;

    public static void init(String sdkKey) {
        key = sdkKey;
    }
}
