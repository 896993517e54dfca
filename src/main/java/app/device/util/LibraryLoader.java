package app.device.util;

/// Holder of the native-library load callback type that ConfigRegistry keeps.
public final class LibraryLoader {
    public interface LoadCallback {
    }
}
