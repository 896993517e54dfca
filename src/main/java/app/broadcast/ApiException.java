package app.broadcast;

/// The remote config keys that Keys maps to their names.
public enum ApiException {
    ALPHA, BETA, GAMMA, DELTA, EPSILON, ZETA, ETA, THETA, IOTA, KAPPA, LAMBDA, UNKNOWN
}
