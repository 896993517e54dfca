package ads.mediation.adapter;

/** Why an ad load failed, with the code its failed event reports. */
public enum ActivityResultLoginHandler {
    BLOCKED(1),
    TIMEOUT(2),
    NO_ACTIVITY(3),
    LOAD_FAIL(4);

    private final int value;

    ActivityResultLoginHandler(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
