/*
 * Immutable value holding an int has and a long endTime, with equality, hashing and toString all
 * based on those two fields.
 */
package app.util;

public final class RightsAndInterests {
    public final int has;
    public final long endTime;

    public RightsAndInterests(int has, long endTime) {
        this.has = has;
        this.endTime = endTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final int getHas() {
        return this.has;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RightsAndInterests)) {
            return false;
        } else {
            RightsAndInterests obj = (RightsAndInterests)other;
            if (this.has != obj.has) {
                return false;
            } else {
                return this.endTime == obj.endTime;
            }
        }
    }

    @Override
    public int hashCode() {
        // Computes has*31 plus the XOR-folded halves of endTime; has 1 and endTime 0 give 31.
        return (Integer.valueOf(this.has)).hashCode() * 31 + Long.valueOf(this.endTime).hashCode();
    }

    @Override
    public String toString() {
        return "RightsAndInterests(has=" + this.has + ", endTime=" + this.endTime + ")";
    }
}
