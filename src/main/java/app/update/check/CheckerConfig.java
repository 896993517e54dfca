/*
 * Holds the update checker configuration: a Builder wraps an UpdateChecker.Provider, and the built
 * config asks that provider for a checker on every getChecker call. Rate limits are fixed values
 * shared by all configs, and DefaultProvider supplies the single DefaultUpdateChecker.
 */
package app.update.check;

public class CheckerConfig {

    public static class Builder {
        public UpdateChecker.Provider provider;

        public Builder(UpdateChecker.Provider provider) {
            this.provider = provider;
        }

        public CheckerConfig build() {
            return new CheckerConfig(this);
        }
    }

    public Builder checker;

    /**
     * A null builder is rejected here, but a builder whose provider is null is accepted and only
     * throws NullPointerException later, inside getChecker.
     */
    public CheckerConfig(Builder config) {
        if (config == null) {
            throw new IllegalArgumentException("builder is null");
        }
        this.checker = config;
    }

    /**
     * No checker is cached, so each call goes back to the provider.
     */
    public UpdateChecker getChecker() {
        return checker.provider.getChecker();
    }

    public RateLimit getRateLimit() {
        return RATE_LIMIT;
    }

    /**
     * One shared instance, returned by getRateLimit for every config.
     */
    public static final RateLimit RATE_LIMIT = new RateLimit();

    /** How often an update notice may come back: at most three times, a day apart. */
    public static final class RateLimit {
        /** The limit is always in force. */
        public boolean isEnabled() {
            return true;
        }

        public int getMaxShows() {
            return 3;
        }

        public long getIntervalMs() {
            // One day is 86,400,000 ms.
            return java.util.concurrent.TimeUnit.DAYS.toMillis(1);
        }

        public long getCachedIntervalMs() {
            return java.util.concurrent.TimeUnit.DAYS.toMillis(1);
        }

        public long getMinGapMs() {
            // One hour is 3,600,000 ms.
            return java.util.concurrent.TimeUnit.HOURS.toMillis(1);
        }
    }

    public static final class DefaultProvider implements UpdateChecker.Provider {

        @Override
        public DefaultUpdateChecker getChecker() {
            return DefaultUpdateChecker.getInstance();
        }
    }
}
