// Stand-in for the remote config service's sync modes (see app/broadcast/AppContext).
package telemetry;

public enum SyncMode {
    MANUAL_SYNC,
    TRY_TICK
}
