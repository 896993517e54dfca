package app.image;

/// Whether the device's screen has a notch, as the splash found it.
public final class AppLayouts {
    private static volatile boolean notch;

    public static void setNotch(boolean hasNotch) {
        notch = hasNotch;
    }
}
