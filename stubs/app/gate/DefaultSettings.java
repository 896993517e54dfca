// Stand-in for the ad guard SDK's settings base (see Guard).
package app.gate;

public abstract class DefaultSettings {
    public abstract int getInt(String key, int def);

    public abstract String getString(String key, String def);

    public abstract long getLong(String key, long def);

    public abstract String getSource();

    public abstract String getDetail();

    public abstract String getLabel();
}
