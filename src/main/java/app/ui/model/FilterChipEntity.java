package app.ui.model;

/** One filter choice: its label and whether it is chosen. */
public final class FilterChipEntity {
    public final String label;
    public boolean selected;

    public FilterChipEntity(String label, boolean selected) {
        this.label = label;
        this.selected = selected;
    }

    public final String getLabel() {
        return label;
    }

    public final boolean isSelected() {
        return selected;
    }
}
