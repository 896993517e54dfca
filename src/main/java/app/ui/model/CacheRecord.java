package app.ui.model;

/** One creation choice with a picture: its picture address, label, and whether it is chosen. */
public final class CacheRecord {
    public final String imageUrl;
    public final String label;
    public boolean selected;

    public CacheRecord(String imageUrl, String label, boolean selected) {
        this.imageUrl = imageUrl;
        this.label = label;
        this.selected = selected;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getLabel() {
        return label;
    }

    public final boolean isSelected() {
        return selected;
    }
}
