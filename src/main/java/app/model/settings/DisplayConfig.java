/*
 * Holds display settings as public ints, strings and one boolean, and serialises them through an
 * Android Parcel. writeToParcel and the Parcel constructor walk the fields in one fixed sequence,
 * so any field that is added or moved must change in both at the same position. Strings may be
 * null, and the boolean travels as a single byte.
 */
package app.model.settings;

import android.os.Parcel;
import android.os.Parcelable;

public class DisplayConfig implements Parcelable {
    public int mode;
    public int sort;
    public int flags;
    public String title;
    public int widthPx;
    public int heightPx;
    public String hint;
    public int count;
    public String label;
    public int weight;
    public int offset;
    public int depth;
    public String tag;
    public int group;
    public int priority;
    public int code;
    public int extra;
    public int version;
    /**
     * Only objects built by the no-arg constructor keep this true default; the Parcel constructor
     * overwrites it with the stored byte.
     */
    public boolean enabled = true;

    public DisplayConfig() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Each read consumes the next stored
     * value, so one misplaced readInt or readString shifts every later value into the wrong field.
     */
    public DisplayConfig(Parcel in) {
        mode = in.readInt();
        sort = in.readInt();
        flags = in.readInt();
        title = in.readString();
        widthPx = in.readInt();
        heightPx = in.readInt();
        hint = in.readString();
        count = in.readInt();
        label = in.readString();
        weight = in.readInt();
        offset = in.readInt();
        depth = in.readInt();
        tag = in.readString();
        group = in.readInt();
        priority = in.readInt();
        code = in.readInt();
        extra = in.readInt();
        version = in.readInt();
        // Any nonzero byte is read as true, which matches the 1 or 0 that writeToParcel writes.
        enabled = in.readByte() != 0;
    }

    public int getFlags() {
        return flags;
    }

    public int getGroup() {
        return group;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPriority() {
        return priority;
    }

    public int getSort() {
        return sort;
    }

    public int getExtra() {
        return extra;
    }

    public String getLabel() {
        return label;
    }

    public String getHint() {
        return hint;
    }

    public String getTag() {
        return tag;
    }

    public int getDepth() {
        return depth;
    }

    public int getOffset() {
        return offset;
    }

    public int getWidthPx() {
        return widthPx;
    }

    public String getTitle() {
        return title;
    }

    public int getCode() {
        return code;
    }

    public int getMode() {
        return mode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getWeight() {
        return weight;
    }

    public void setHeightPx(int heightPx) {
        this.heightPx = heightPx;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getHeightPx() {
        return heightPx;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getVersion() {
        return version;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are among the written fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeInt(sort);
        // The this qualifier is needed because the parameter named flags shadows the field; plain
        // flags would store the Parcel write flags instead of the field value.
        dest.writeInt(this.flags);
        dest.writeString(title);
        dest.writeInt(widthPx);
        dest.writeInt(heightPx);
        dest.writeString(hint);
        dest.writeInt(count);
        dest.writeString(label);
        dest.writeInt(weight);
        dest.writeInt(offset);
        dest.writeInt(depth);
        dest.writeString(tag);
        dest.writeInt(group);
        dest.writeInt(priority);
        dest.writeInt(code);
        dest.writeInt(extra);
        dest.writeInt(version);
        // Stores true as 1 and false as 0, in one byte.
        dest.writeByte((byte)(enabled ? 1 : 0));
    }

    /**
     * Android looks up this static CREATOR to rebuild instances. createFromParcel delegates to the
     * Parcel constructor, and newArray allocates typed arrays.
     */
    public static final Creator<DisplayConfig> CREATOR = new Creator<DisplayConfig>() {
        @Override
        public DisplayConfig createFromParcel(Parcel source) {
            return new DisplayConfig(source);
        }

        @Override
        public DisplayConfig[] newArray(int size) {
            return new DisplayConfig[size];
        }
    };
}
