package app.core.base.common.device;

/** The source that the ad loaded event names: the app's mediation loader. */
public enum SourceInfo {
    SOURCE("mediation");

    public final String value;

    SourceInfo(String value) {
        this.value = value;
    }
}
