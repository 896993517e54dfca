package app.startup;

/** Whether the Kuaishou ad SDK has been started in this process. */
public final class SdkSettings {
    private static volatile boolean enabled;

    private SdkSettings() {
    }

    public static void setEnabled(boolean enabled) {
        SdkSettings.enabled = enabled;
    }
}
