/*
 * Selectable list entry pairing a ScaleMode with a display name and a mutable selected flag.
 * Equality and hashing cover all three fields.
 */
package app.picture.model;

import kotlin.jvm.internal.Intrinsics;

public final class PictureScaleItemEntity {
    public final ScaleMode scale;
    public final String name;
    /**
     * This is the only mutable field, and it takes part in equals and hashCode.
     */
    public boolean selected;

    public PictureScaleItemEntity( ScaleMode scale, String name,  boolean selected) {
        this.scale = scale;
        this.name = name;
        this.selected = selected;
    }

    public final String getName() {
        return this.name;
    }

    public final ScaleMode getScale() {
        return this.scale;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean equals(Object object)
    {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PictureScaleItemEntity)) {
            return false;
        }
        PictureScaleItemEntity entity = (PictureScaleItemEntity)object;
        // Comparing with != is enough because each enum constant is a single instance.
        if (this.scale != entity.scale) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, entity.name)) {
            return false;
        }
        return this.selected == entity.selected;
    }

    public int hashCode() {
        // Enum hashCode is the identity hash, so this value can differ between runs; name must be
        // non-null here.
        int  hashCode = this.scale.hashCode() * 31 + this.name.hashCode();
        // Selected adds 1 and unselected adds 0, so toggling the flag changes the hash by exactly
        // 1.
        return hashCode * 31 + (this.selected ? 1 : 0);
    }

    public String toString() {
        return "CreatePictureScaleItemEntity(scale=" + this.scale + ", name=" + this.name + ", selected=" + this.selected + ')';
    }
}
