/*
 * Value object for an expandable group: an id, title, subtitle, its child SubExpandableItem list
 * and a selection flag. Equality and hashing cover all five fields, and the mask constructor fills
 * in defaults, so the no-argument form yields id 0, empty strings, a new empty list and false.
 */
package app.ai.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

final public class ExpandableGroup implements Serializable {
     public long id;
     public String title;
     public String subTitle;
     public List<SubExpandableItem> items;
     public boolean selected;

     /**
      * Keeps the passed list reference, so edits made through either the caller's reference or
      * getItems are seen by both.
      */
     public ExpandableGroup(long id, String title, String subTitle, List<SubExpandableItem> list, boolean selected) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.items = list;
        this.selected = selected;
    }

    public final void setItems( List<SubExpandableItem> list) {
        this.items = list;
    }

    public final void setTitle( String title) {
        this.title = title;
    }

    public final void setSubTitle( String subTitle) {
        this.subTitle = subTitle;
    }

    public final long getId() {
        return this.id;
    }

     
    public final List<SubExpandableItem> getItems() {
        return this.items;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setId(long id) {
        this.id = id;
    }

     
    public final String getTitle() {
        return this.title;
    }

     
    public final String getSubTitle() {
        return this.subTitle;
    }

    // Default-argument constructor: each bit set in mask replaces that parameter with its default.
    public ExpandableGroup(long id, String title, String subTitle, List list, boolean selected, int mask, DefaultConstructorMarker marker) {
        // Bit values: 1 id, 2 title, 4 subTitle, 8 items, 16 selected; for example mask 6 keeps
        // id, items and selected from the arguments and sets both strings to empty.
        this((mask & 1) != 0 ? 0L : id, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "" : subTitle,
                (mask & 8) != 0 ? (List)(new ArrayList()) : list, (mask & 16) != 0 ? false : selected);
    }

    public ExpandableGroup() {
        // Mask 31 sets all five bits, so every passed value, including the nulls, is replaced by a
        // default.
        this(0L, (String)null, (String)null, (List)null, false, 31, (DefaultConstructorMarker)null);
    }

    
    public String toString() {
       return "ExpandableGroup(id=" + this.id + ", title=" + this.title + ", subTile=" + this.subTitle + ", list=" + this.items + ", selected=" + this.selected + ")";
    }

    public int hashCode() {
        // Dereferences title, subTitle and items, so they must be non-null when hashing; because
        // every field is mutable, changing one while the group sits in a hash-based collection
        // changes its hash.
        return (((Long.hashCode(this.id) * 31 + this.title.hashCode()) * 31 + this.subTitle.hashCode()) * 31 + this.items.hashCode()) * 31 + (this.selected ? 1 : 0);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ExpandableGroup)) {
            return false;
        } else {
           ExpandableGroup other = (ExpandableGroup) o;
            if (this.id != other.id) {
                return false;
            } else if (!Objects.equals(this.title, other.title)) {
                return false;
            } else if (!Objects.equals(this.subTitle, other.subTitle)) {
                return false;
            } else if (!Objects.equals(this.items, other.items)) {
                return false;
            } else {
                return this.selected == other.selected;
            }
        }
    }
}
