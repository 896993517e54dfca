/* Stand-in for the activation SDK's check base, which is not here: a check holds the SDK's options and whether it has completed. */
package app.activation;

public abstract class CheckBase {
    public final ActivatorOptions options;
    public boolean completed;

    public CheckBase(ActivatorOptions options) {
        this.options = options;
    }

    public abstract String getName();

    public abstract long getInterval();

    public abstract long[] getRetryDelays();

    public abstract boolean isEnabled();

    public abstract boolean check();
}
