/*
 * Chooses how FlipLayout.handleTouch reacts to touches: ALWAYS keeps the view shown, LAST hides
 * it, and FADE fades it.
 */
package app.flip.mode;

public enum FlagMode {
    ALWAYS,
    LAST,
    FADE;

    FlagMode() {
    }
}
