package app.core.base.types;

/** When a registered page entry is loaded: at start ({@link #IMMEDIATE}), later ({@link #DEFERRED}), or by default. */
public enum RegistrationType {
    DEFAULT,
    IMMEDIATE,
    DEFERRED
}
