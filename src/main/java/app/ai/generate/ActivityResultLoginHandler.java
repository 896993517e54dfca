package app.ai.generate;

/** The recently picked emoji changed. */
public final class ActivityResultLoginHandler {
}
