/*
 * Selectable style entry holding an id, a name, a url, a mutable selected flag and the
 * WallpaperItem it was built from. equals compares the five fields in declaration order and
 * returns false at the first mismatch. hashCode folds the same five fields together by multiplying
 * by 31 at each step.
 */
package app.picture.model;

import app.ai.model.WallpaperItem;
import kotlin.jvm.internal.Intrinsics;

public final class PictureStyleItemEntity {
    public final String styleId;
    public final String name;
    public final String url;
    public boolean selected;
    /**
     * The source item is kept so a selection can be traced back to its full data.
     */
    public final WallpaperItem info;

    public PictureStyleItemEntity(String styleId, String name, String url, boolean selected, WallpaperItem info) {
        this.styleId = styleId;
        this.name = name;
        this.url = url;
        this.selected = selected;
        this.info = info;
    }

    public final String getStyleId() {
        return this.styleId;
    }

    public final WallpaperItem getInfo() {
        return this.info;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * setSelected is the only mutator, and it changes both equality and the hash.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PictureStyleItemEntity)) {
            return false;
        }
        PictureStyleItemEntity entity = (PictureStyleItemEntity)object;
        // These null-tolerant comparisons accept null fields, unlike hashCode below.
        if (!Intrinsics.areEqual(this.styleId, entity.styleId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, entity.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, entity.url)) {
            return false;
        }
        if (this.selected != entity.selected) {
            return false;
        }
        return Intrinsics.areEqual(this.info, entity.info);
    }

    public int hashCode() {
        // Every reference field is dereferenced here, so styleId, name, url and info must all be
        // non-null.
        int result = this.styleId.hashCode();
        result = 31 * result + this.name.hashCode();
        result = 31 * result + this.url.hashCode();
        // The flag contributes 1 or 0. For example, flipping it from false to true raises the
        // final value by 31 * 31 = 961, because the info step that follows multiplies it once
        // more.
        result = 31 * result + (this.selected ? 1 : 0);
        result = 31 * result + this.info.hashCode();
        return result;
    }

    public String toString() {
        return "CreatePictureStyleItemEntity(id=" + this.styleId + ", name=" + this.name + ", url=" + this.url + ", selected=" + this.selected + ", info=" + this.info + ')';
    }
}
