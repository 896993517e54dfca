package app.config.remote.model;

import androidx.annotation.NonNull;

/// Configuration settings with thresholds and limits.
public class ConfigData {

    @NonNull
    @Override
    public String toString() {
        return "";
    }

    /// Threshold values; -1 when not set
    public static class Thresholds {
        public int limit = -1;

        public int window = -1;

        public int timeout = -1;

        public int interval = -1;

        public int count = -1;

        @NonNull
        @Override
        public String toString() {
            return "";
        }
    }

    /// Configuration limits
    public static class Limits {
        public int min;

        public int max;

        @NonNull
        @Override
        public String toString() {
            return "";
        }
    }

    public Thresholds thresholds = new Thresholds();
    public Limits limits = new Limits();
}
