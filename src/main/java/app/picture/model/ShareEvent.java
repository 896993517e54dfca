package app.picture.model;

/** The share card's look: 0 the author, 1 time and date with the action icon, 2 with the menu icon. */
public final class ShareEvent {
    public final int mode;

    public ShareEvent(int mode) {
        this.mode = mode;
    }

    public final int getMode() {
        return mode;
    }
}
