/* Stand-in for the activation SDK's retry delays, which are not here: a minute, then five, then an hour. */
package app.activation;

public final class RetryDelays {
    public static final long[] ACTIVATOR_DELAYS = {60_000L, 300_000L, 3_600_000L};
}
