package app.config.base;

/// Marker for the application-side listener that DefaultConfig holds.
public interface ActionListener {
}
