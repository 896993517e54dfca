/*
 * Serializable value holder for one couplet entry: a title, first and last lines, a keyword and a
 * selection flag, with equality, hashing and text output built from all five fields.
 */
package app.aiconfig;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class CoupletsInfo implements Serializable {
    public String firstCouplet;
    public String keyWord;
    public String lastCouplet;
    public boolean isSelected;
    public String title;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CoupletsInfo)) {
            return false;
        }
        CoupletsInfo coupletsInfo = (CoupletsInfo) obj;
        // Intrinsics.areEqual treats two nulls as equal, so two entries with null titles match
        // here; the same holds for the next two checks and for keyWord.
        if (!Intrinsics.areEqual(this.title, coupletsInfo.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.firstCouplet, coupletsInfo.firstCouplet)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastCouplet, coupletsInfo.lastCouplet)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.keyWord, coupletsInfo.keyWord)) {
            return false;
        }
        // The selection flag takes part in equality, so selecting an otherwise identical entry
        // makes it unequal to the unselected copy.
        return this.isSelected == coupletsInfo.isSelected;
    }

    @Override
    public int hashCode() {
        // The fields are folded in the order title, firstCouplet, lastCouplet, keyWord,
        // multiplying by 31 after each, and then 1 is added when selected or 0 when not.
        return (((((((this.title.hashCode() * 31) + this.firstCouplet.hashCode()) * 31) + this.lastCouplet.hashCode()) * 31) + this.keyWord.hashCode()) * 31) + (this.isSelected ? 1 : 0);
    }

    @Override
    public String toString() {
        return "CoupletsInfo(title=" + this.title + ", firstCouplet=" + this.firstCouplet + ", lastCouplet=" + this.lastCouplet + ", keyWord=" + this.keyWord + ", isSelected=" + this.isSelected + ")";
    }
}
