package app.sdk.core;

public final class DeviceInfo {
    /** The system HTTP agent, sent as the User-Agent of account requests. */
    public static String getUserAgent() {
        return System.getProperty("http.agent", "");
    }
}
