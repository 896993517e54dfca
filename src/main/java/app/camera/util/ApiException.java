package app.camera.util;

/**
 * The time by the service's clock, which the free-use dialog counts its wait from. No service
 * answers here, so the device's clock stands for it.
 */
public final class ApiException {
    public static final ApiException instance = new ApiException();

    private ApiException() {
    }

    public long getServerTime() {
        return System.currentTimeMillis();
    }
}
