/*
 * Holds per-item state as public ints, strings and four booleans, and serialises it through an
 * Android Parcel. The Parcel constructor and writeToParcel share one field sequence that starts
 * with the enabled byte, so both must change together. The accessors read or set fields directly,
 * with no checks.
 */
package app.model.settings;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemInfo implements Parcelable {
    /**
     * Defaults to false and is packed into the parcel as a byte of 1 or 0.
     */
    public boolean enabled;
    public int rows;
    public int index;
    public String name;
    public int kind;
    public int size;
    public int colorIndex;
    public int count;
    public int total;
    public int columns;
    public boolean flagged;
    public int scale;
    public int offsetX;
    public boolean expanded;
    public int priority;
    public String caption;
    public int extra;
    public int phase;
    public int mode;
    public boolean visible;

    /**
     * All fields start at zero, false or null; unlike DisplayConfig, enabled defaults to false
     * here.
     */
    public ItemInfo() {
    }

    /**
     * Read order mirrors writeToParcel exactly: a byte, then ints, then a string, and so on.
     * Because each read takes the next stored value, one read out of place misaligns every value
     * after it.
     */
    public ItemInfo(Parcel in) {
        // Any nonzero byte reads as true; the writer emits 1 or 0.
        enabled = in.readByte() != 0;
        rows = in.readInt();
        index = in.readInt();
        name = in.readString();
        kind = in.readInt();
        size = in.readInt();
        colorIndex = in.readInt();
        count = in.readInt();
        total = in.readInt();
        columns = in.readInt();
        // flagged must be read here even when callers ignore it; otherwise scale and every later
        // field would shift.
        flagged = in.readByte() != 0;
        scale = in.readInt();
        offsetX = in.readInt();
        expanded = in.readByte() != 0;
        priority = in.readInt();
        // caption may be null; readString returns null when a null was written.
        caption = in.readString();
        extra = in.readInt();
        phase = in.readInt();
        mode = in.readInt();
        visible = in.readByte() != 0;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public String getCaption() {
        return caption;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getPhase() {
        return phase;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public int getPriority() {
        return priority;
    }

    public int getRows() {
        return rows;
    }

    public int getMode() {
        return mode;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }

    public int getScale() {
        return scale;
    }

    public int getExtra() {
        return extra;
    }

    public int getKind() {
        return kind;
    }

    public int getColumns() {
        return columns;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getIndex() {
        return index;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public String getName() {
        return name;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getSize() {
        return size;
    }

    @Override
    public int describeContents() {
        // A value of 0 means no file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the wire format; the reads in the Parcel constructor must
        // keep this sequence.
        dest.writeByte((byte)(enabled ? 1 : 0));
        dest.writeInt(rows);
        dest.writeInt(index);
        dest.writeString(name);
        dest.writeInt(kind);
        dest.writeInt(size);
        dest.writeInt(colorIndex);
        dest.writeInt(count);
        dest.writeInt(total);
        dest.writeInt(columns);
        dest.writeByte((byte)(flagged ? 1 : 0));
        dest.writeInt(scale);
        dest.writeInt(offsetX);
        dest.writeByte((byte)(expanded ? 1 : 0));
        dest.writeInt(priority);
        dest.writeString(caption);
        dest.writeInt(extra);
        dest.writeInt(phase);
        dest.writeInt(mode);
        dest.writeByte((byte)(visible ? 1 : 0));
    }

    /**
     * CREATOR is the static field Android uses to rebuild ItemInfo from a Parcel through the
     * Parcel constructor; newArray supplies typed arrays.
     */
    public static final Creator<ItemInfo> CREATOR = new Creator<ItemInfo>() {
        @Override
        public ItemInfo createFromParcel(Parcel source) {
            return new ItemInfo(source);
        }

        @Override
        public ItemInfo[] newArray(int size) {
            return new ItemInfo[size];
        }
    };
}
