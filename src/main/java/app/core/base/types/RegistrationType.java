package app.core.base.types;

/**
 * When a registered page entry is loaded: at start ({@link #IMMEDIATE}) or later
 * ({@link #DEFERRED}). An entry registered by default is loaded at start.
 */
public enum RegistrationType {
    IMMEDIATE,
    DEFERRED;

    public static final RegistrationType DEFAULT = IMMEDIATE;
}
