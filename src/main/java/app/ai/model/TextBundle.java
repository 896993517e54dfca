/*
 * Mutable serializable holder for name, label, url and author strings, with accessors for the
 * first three. author can only be reached as the public field, and toString always returns an
 * empty string.
 */
package app.ai.model;

import java.io.Serializable;

public final class TextBundle implements Serializable {
    public String name;
    public String label;
    public String url;
    public String author;

    public TextBundle() {
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public String toString() {
        return "";
    }

    // The value is not stored.
    public final void setExtra(String extra) {
    }
}
