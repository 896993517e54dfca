/*
 * Three aspect choices, each carrying a fixed int value exposed through getValue.
 */
package app.picture.model;

public enum ScaleMode {
    SQUARE(2),
    VERTICAL(4),
    LANDSCAPE(3);
    public final int value;

    private ScaleMode(int value)
    {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
