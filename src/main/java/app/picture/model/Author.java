package app.picture.model;

import java.io.Serializable;

/**
 * The shared work: its picture's preview, original and card image addresses, its words, whether
 * the card shows the words (category 0) or emoji (1), and its card shape as a number
 * (categoryName, a ScaleMode value).
 */
public final class Author implements Serializable {
    public String description;
    public String previewUrl;
    public String originUrl;
    public String imageUrl;
    public Integer category;
    public String categoryName;

    public Author(String description, String previewUrl, String originUrl, String imageUrl, Integer category, String categoryName) {
        this.description = description;
        this.previewUrl = previewUrl;
        this.originUrl = originUrl;
        this.imageUrl = imageUrl;
        this.category = category;
        this.categoryName = categoryName;
    }

    public final String getDescription() {
        return description;
    }

    public final String getPreviewUrl() {
        return previewUrl;
    }

    public final String getOriginUrl() {
        return originUrl;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final Integer getCategory() {
        return category;
    }

    public final String getCategoryName() {
        return categoryName;
    }
}
