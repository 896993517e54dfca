package app.ui.util;

/** Compares pictures' shapes. */
public final class ActivityResultLoginHandler {
    public static final ActivityResultLoginHandler INSTANCE = new ActivityResultLoginHandler();

    /// A width-to-height ratio rounded to two decimals, so 1080x1920 and 9:16 count as one shape.
    public float getRatio(float ratio) {
        return Math.round(ratio * 100f) / 100f;
    }
}
