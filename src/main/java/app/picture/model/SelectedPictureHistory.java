/*
 * Selectable history entry that carries an int type, a mutable selected flag and the
 * SelectedPictureHistoryRecord it shows. equals checks type, then selection, then the record with
 * a null-tolerant compare. hashCode combines the same three fields in the same order.
 */
package app.picture.model;

import app.database.model.SelectedPictureHistoryRecord;
import kotlin.jvm.internal.Intrinsics;

public final class SelectedPictureHistory {
    public final int type;
    /**
     * This is the only mutable field. Changing it alters both equality and the hash.
     */
    public boolean selected;
    public final SelectedPictureHistoryRecord record;

    public SelectedPictureHistory(int type, boolean selected,  SelectedPictureHistoryRecord record) {
        this.type = type;
        this.selected = selected;
        this.record = record;
    }

    public final int getType() {
        return this.type;
    }

    public final SelectedPictureHistoryRecord getRecord() {
        return this.record;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected( boolean selected) {
        this.selected = selected;
    }


    public boolean equals(Object object)
    {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SelectedPictureHistory)) {
            return false;
        }
        SelectedPictureHistory history = (SelectedPictureHistory)object;
        if (this.type != history.type) {
            return false;
        }
        if (this.selected != history.selected) {
            return false;
        }
        return Intrinsics.areEqual(this.record, history.record);
    }

    public int hashCode() {
        // Integer.hashCode returns the int itself. Example: type 1 and selected true give (1 * 31
        // + 1) * 31 = 992, and the record's hash is added to that.
        int  hashCode = Integer.hashCode(this.type);
        hashCode = 31 * hashCode + (this.selected ? 1 : 0);
        // The record is dereferenced here, so hashing needs a non-null record even though equals
        // accepts null.
        return hashCode * 31 + this.record.hashCode();
    }

    public String toString() {
        return "SelectedPictureHistoryBean(type=" + this.type + ", selected=" + this.selected + ", record=" + this.record + ')';
    }
}
