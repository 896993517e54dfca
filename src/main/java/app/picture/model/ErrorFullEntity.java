/*
 * Mutable holder for two int values, errorImage and content, with value-based equality, hashing
 * and text form. The no-argument and mask constructors let a caller leave out either value, which
 * then becomes 0.
 */
package app.picture.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ErrorFullEntity {
    public int errorImage;
    public int content;

    public ErrorFullEntity( int errorImage, int content) {
        this.errorImage = errorImage;
        this.content = content;
    }

    public final int getErrorImage() {
        return this.errorImage;
    }

    public final int getContent() {
        return this.content;
    }

    public final void setContent(int content) {
        this.content = content;
    }

    public final void setErrorImage(int errorImage) {
        this.errorImage = errorImage;
    }

    // Arguments whose bit is set in the mask fall back to 0
    public ErrorFullEntity(int errorImage, int content, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : errorImage, (mask & 2) != 0 ? 0 : content);
    }

    public ErrorFullEntity() {
        // Mask 3 sets both bits, so both placeholder zeros are discarded and the object starts as
        // (0, 0).
        this(0, 0, 3, null);
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ErrorFullEntity)) {
            return false;
        }
        ErrorFullEntity entity = (ErrorFullEntity)object;
        if (this.errorImage != entity.errorImage) {
            return false;
        }
        return this.content == entity.content;
    }

    public int hashCode()
    {
        // Example: errorImage 2 and content 5 give 2 * 31 + 5 = 67. Both fields have setters, so
        // changing one after the object is stored in a hash-based collection moves it to a
        // different bucket.
        return this.errorImage * 31 + this.content;
    }

    public String toString() {
        return "ErrorFullEntity(errorImage=" + this.errorImage + ", content=" + this.content + ')';
    }
}
