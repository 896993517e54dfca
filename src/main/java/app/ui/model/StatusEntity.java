package app.ui.model;

/** The photo tab's processing row; it carries nothing, the user's VIP state decides its look. */
public final class StatusEntity {
}
