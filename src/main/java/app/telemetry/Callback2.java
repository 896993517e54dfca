package app.telemetry;

/**
 * Told when a config file has been fetched and checked, or has failed.
 */
public interface Callback2 {
    void onSuccess();

    void onFailure();
}
