/*
 * Value object for one child row of an ExpandableGroup: an id, a string key, a long value and a
 * selection flag. Equality and hashing compare all four fields, so ExpandableGroup's own equality
 * depends on them through its item list.
 */
package app.ai.model;

import java.io.Serializable;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

final public class SubExpandableItem implements Serializable {
     public long id;
     public String key;
     public long value;
     public boolean selected;

     public SubExpandableItem(long id, String key, long value, boolean selected) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.selected = selected;
    }

    public final void setKey( String key) {
        this.key = key;
    }

    public final void setValue(long value) {
        this.value = value;
    }

    public final long getId() {
        return this.id;
    }

     
    public final String getKey() {
        return this.key;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getValue() {
        return this.value;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    // Default-argument constructor: each bit set in mask replaces that parameter with its default.
    public SubExpandableItem(long id, String key, long value, boolean selected, int mask, DefaultConstructorMarker marker) {
        // Bit values: 1 id, 2 key, 4 value, 8 selected; mask 2 keeps id, value and selected and
        // replaces key with an empty string.
        this((mask & 1) != 0 ? 0L : id, (mask & 2) != 0 ? "" : key, (mask & 4) != 0 ? 0L : value, (mask & 8) != 0 ? false : selected);
    }

    public SubExpandableItem() {
        // Mask 15 sets all four bits, so the null key passed here becomes an empty string and this
        // constructor yields no null key.
        this(0L, (String)null, 0L, false, 15, (DefaultConstructorMarker)null);
    }

    
    public String toString() {
       return "SubExpandable(id=" + this.id + ", key=" + this.key + ", value=" + this.value + ", selected=" + this.selected + ")";
    }

    public int hashCode() {
        // Long.hashCode folds a long into an int by XORing its upper and lower halves, so value 5
        // contributes 5; key is dereferenced and must be non-null here, while equals tolerates a
        // null key.
        return ((Long.hashCode(this.id) * 31 + this.key.hashCode()) * 31 + Long.hashCode(this.value)) * 31 + (this.selected ? 1 : 0);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof SubExpandableItem)) {
            return false;
        } else {
           SubExpandableItem other = (SubExpandableItem) o;
            if (this.id != other.id) {
                return false;
            } else if (!Objects.equals(this.key, other.key)) {
                return false;
            } else if (this.value != other.value) {
                return false;
            } else {
                return this.selected == other.selected;
            }
        }
    }
}
