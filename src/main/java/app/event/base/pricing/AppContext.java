package app.event.base.pricing;

/** The price tier of an ad's slot; the impression event reports its code. */
public enum AppContext {
    DEFAULT(0);

    public final int code;

    AppContext(int code) {
        this.code = code;
    }
}
