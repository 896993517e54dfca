package app.ui.discover;

/** The emoji creation tab. */
public final class DeviceSettings extends TabPage {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public DeviceSettings newInstance() {
            return new DeviceSettings();
        }
    }
}
