/*
 * Value object for a tag with an id, name, position and selection flag, compared and hashed on all
 * four fields; unlike the other models it is not Serializable, and its toString is empty.
 */
package app.ai.model;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

final public class Tag {
     public int id;
     public String tagName;
     public int position;
     public boolean selected;
     
    public final int getId() {
        return this.id;
    }

     
    public final String getTagName() {
        return this.tagName;
    }

     public Tag(int id, String tagName, int position, boolean selected) {
        this.id = id;
        this.tagName = tagName;
        this.position = position;
        this.selected = selected;
    }


     public String toString() {
      return "";
   }

    // Default-argument constructor: each bit set in mask replaces that parameter with its default.
    public Tag(int id, String tagName, int position, boolean selected, int mask, DefaultConstructorMarker marker) {
        // Only bits 4 and 8 are honoured: position becomes 0 and selected false, while id and
        // tagName always come from the arguments.
        this(id, tagName, (mask & 4) != 0 ? 0 : position, (mask & 8) != 0 ? false : selected);
    }

    public int hashCode() {
        // For example id 2, tagName "a" (hash 97), position 0 and not selected give
        // ((2*31+97)*31+0)*31+0 = 152799.
        return ((this.id * 31 + this.tagName.hashCode()) * 31 + this.position) * 31 + (this.selected ? 1 : 0);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Tag)) {
            return false;
        } else {
           Tag other = (Tag) o;
            if (this.id != other.id) {
                return false;
            } else if (!Objects.equals(this.tagName, other.tagName)) {
                return false;
            } else if (this.position != other.position) {
                return false;
            } else {
                return this.selected == other.selected;
            }
        }
    }
}
