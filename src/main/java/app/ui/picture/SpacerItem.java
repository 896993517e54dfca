package app.ui.picture;

/** A gap between rows of a list. */
public final class SpacerItem {
}
