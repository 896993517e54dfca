package wallpaper.splash.config;

/**
 * The slideshow wallpaper's setting, stored as JSON: {@code firstId} is the change interval in
 * milliseconds (the first settings group), {@code secondId} the order (the second group: 1 in
 * order, 2 random).
 */
public final class AdConfigParam {
    private long firstId;
    private long secondId;
    private boolean enabled;

    public AdConfigParam(long firstId, long secondId, boolean enabled) {
        this.firstId = firstId;
        this.secondId = secondId;
        this.enabled = enabled;
    }

    public long getFirstId() {
        return firstId;
    }

    public void setFirstId(long firstId) {
        this.firstId = firstId;
    }

    public long getSecondId() {
        return secondId;
    }

    public void setSecondId(long secondId) {
        this.secondId = secondId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
