package app.event.base.cache.entry;

/** How an ad's price was set; the impression event reports its code. */
public enum BaseCollector {
    DEFAULT(0);

    private final int code;

    BaseCollector(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
