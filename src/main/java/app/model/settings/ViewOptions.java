/*
 * Holds a large set of view options as ints, strings, booleans and four int arrays, and serialises
 * them through an Android Parcel. writeToParcel and the Parcel constructor must visit the fields
 * in the same sequence. The array fields go through writeIntArray and createIntArray, which carry
 * a length together with the elements. Array getters return the stored arrays themselves, so a
 * caller that changes an element changes this object.
 */
package app.model.settings;

import android.os.Parcel;
import android.os.Parcelable;

public class ViewOptions implements Parcelable {
    public int sortKey;
    public int alpha;
    /**
     * The explicit false matches the Java default; only the no-arg constructor relies on it,
     * because the Parcel constructor overwrites it.
     */
    public boolean expanded = false;
    public boolean reversed;
    public boolean clipped;
    public boolean locked;
    public int gravity;
    public int spacing;
    public String hint;
    public int padding;
    public int gap;
    public int padTop;
    public int labelSize;
    public boolean filled;
    public boolean clamped;
    public int dash;
    /**
     * fontName, hint, iconName and shaderName are strings written with writeString and may be
     * null.
     */
    public String fontName;
    public int scaleX;
    public int theme;
    public int weight;
    public String iconName;
    public int shadowX;
    public int maxX;
    public int minX;
    public int maxY;
    public boolean dashed;
    public int stride;
    public int rotation;
    public int lineWidth;
    /**
     * May be null; writeIntArray records a null array and createIntArray returns null for it, so
     * null survives a round trip.
     */
    public int[] ticks;
    public int minY;
    public int bufferSize;
    public int anchor;
    /**
     * ranges, like ticks, palette and steps, is returned by its getter as the stored reference,
     * not as a copy.
     */
    public int[] ranges;
    public int bias;
    public int margin;
    public int zoom;
    public String shaderName;
    public int lineCap;
    public int columnCount;
    public int rowCount;
    public int cornerRadius;
    public int shadowSize;
    public int[] palette;
    public int spread;
    public int[] steps;
    public int depth;
    public int limit;
    public int baseline;

    /**
     * Leaves numbers at 0, booleans false, and strings and arrays null.
     */
    public ViewOptions() {
    }

    /**
     * Reads in the exact order of writeToParcel, and each read takes the next stored value. For
     * example, removing the gravity read would leave gravity at 0, load the stored gravity into
     * spacing, and read hint from the slot where spacing was written.
     */
    public ViewOptions(Parcel in) {
        sortKey = in.readInt();
        alpha = in.readInt();
        // Four booleans are read in a row, one byte each; a nonzero byte reads as true.
        expanded = in.readByte() != 0;
        reversed = in.readByte() != 0;
        clipped = in.readByte() != 0;
        locked = in.readByte() != 0;
        gravity = in.readInt();
        spacing = in.readInt();
        hint = in.readString();
        padding = in.readInt();
        gap = in.readInt();
        padTop = in.readInt();
        labelSize = in.readInt();
        filled = in.readByte() != 0;
        clamped = in.readByte() != 0;
        dash = in.readInt();
        fontName = in.readString();
        scaleX = in.readInt();
        theme = in.readInt();
        weight = in.readInt();
        iconName = in.readString();
        shadowX = in.readInt();
        // maxX, minX and maxY are read together, but minY comes only after ticks; the stream keeps
        // this split order.
        maxX = in.readInt();
        minX = in.readInt();
        maxY = in.readInt();
        dashed = in.readByte() != 0;
        stride = in.readInt();
        rotation = in.readInt();
        lineWidth = in.readInt();
        // createIntArray allocates a new array from the stored length and elements, or returns
        // null if a null was written.
        ticks = in.createIntArray();
        minY = in.readInt();
        bufferSize = in.readInt();
        anchor = in.readInt();
        ranges = in.createIntArray();
        bias = in.readInt();
        margin = in.readInt();
        zoom = in.readInt();
        shaderName = in.readString();
        lineCap = in.readInt();
        columnCount = in.readInt();
        rowCount = in.readInt();
        cornerRadius = in.readInt();
        shadowSize = in.readInt();
        // palette and steps are separated by spread, so each array read must stay between the same
        // neighbouring ints as in writeToParcel.
        palette = in.createIntArray();
        spread = in.readInt();
        steps = in.createIntArray();
        depth = in.readInt();
        limit = in.readInt();
        baseline = in.readInt();
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public int getAnchor() {
        return anchor;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getGravity() {
        return gravity;
    }

    public int[] getRanges() {
        // Returns the stored array itself; writes through it change this object and what the next
        // writeToParcel sends.
        return ranges;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int[] getTicks() {
        return ticks;
    }

    public int getMargin() {
        return margin;
    }

    public boolean isReversed() {
        return reversed;
    }

    public boolean isDashed() {
        return dashed;
    }

    public int getLimit() {
        return limit;
    }

    public int getLabelSize() {
        return labelSize;
    }

    public int getMinY() {
        return minY;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getAlpha() {
        return alpha;
    }

    public String getHint() {
        return hint;
    }

    public int getBias() {
        return bias;
    }

    public boolean isFilled() {
        return filled;
    }

    public int getZoom() {
        return zoom;
    }

    public boolean isLocked() {
        return locked;
    }

    public int getMaxY() {
        return maxY;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    public void setMaxX(int maxX) {
        this.maxX = maxX;
    }

    public int getGap() {
        return gap;
    }

    public int[] getSteps() {
        return steps;
    }

    public int getBaseline() {
        return baseline;
    }

    public int getLineCap() {
        return lineCap;
    }

    public int getMinX() {
        return minX;
    }

    public int getScaleX() {
        return scaleX;
    }

    public int getPadTop() {
        return padTop;
    }

    public String getFontName() {
        return fontName;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public int getTheme() {
        return theme;
    }

    public String getShaderName() {
        return shaderName;
    }

    public String getIconName() {
        return iconName;
    }

    public int getShadowSize() {
        return shadowSize;
    }

    public boolean isClipped() {
        return clipped;
    }

    public int getStride() {
        return stride;
    }

    public int getShadowX() {
        return shadowX;
    }

    public void setDash(int dash) {
        this.dash = dash;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getDash() {
        return dash;
    }

    public int getSortKey() {
        return sortKey;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isClamped() {
        return clamped;
    }

    public int getWeight() {
        return weight;
    }

    public int getMaxX() {
        return maxX;
    }

    public int getPadding() {
        return padding;
    }

    public int getSpacing() {
        return spacing;
    }

    public int getSpread() {
        return spread;
    }

    public int[] getPalette() {
        return palette;
    }

    public int getRotation() {
        return rotation;
    }

    public int getDepth() {
        return depth;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format shared with the Parcel constructor; to add a field,
        // place it at the same spot in both lists.
        dest.writeInt(sortKey);
        dest.writeInt(alpha);
        // Each boolean goes out as one byte, 1 for true and 0 for false, to match the readByte()
        // != 0 checks.
        dest.writeByte((byte)(expanded ? 1 : 0));
        dest.writeByte((byte)(reversed ? 1 : 0));
        dest.writeByte((byte)(clipped ? 1 : 0));
        dest.writeByte((byte)(locked ? 1 : 0));
        dest.writeInt(gravity);
        dest.writeInt(spacing);
        dest.writeString(hint);
        dest.writeInt(padding);
        dest.writeInt(gap);
        dest.writeInt(padTop);
        dest.writeInt(labelSize);
        dest.writeByte((byte)(filled ? 1 : 0));
        dest.writeByte((byte)(clamped ? 1 : 0));
        dest.writeInt(dash);
        dest.writeString(fontName);
        dest.writeInt(scaleX);
        dest.writeInt(theme);
        dest.writeInt(weight);
        dest.writeString(iconName);
        dest.writeInt(shadowX);
        dest.writeInt(maxX);
        dest.writeInt(minX);
        dest.writeInt(maxY);
        dest.writeByte((byte)(dashed ? 1 : 0));
        dest.writeInt(stride);
        dest.writeInt(rotation);
        dest.writeInt(lineWidth);
        // Writes the array length followed by each element, or a null marker for a null array.
        dest.writeIntArray(ticks);
        dest.writeInt(minY);
        dest.writeInt(bufferSize);
        dest.writeInt(anchor);
        dest.writeIntArray(ranges);
        dest.writeInt(bias);
        dest.writeInt(margin);
        dest.writeInt(zoom);
        dest.writeString(shaderName);
        dest.writeInt(lineCap);
        dest.writeInt(columnCount);
        dest.writeInt(rowCount);
        dest.writeInt(cornerRadius);
        dest.writeInt(shadowSize);
        dest.writeIntArray(palette);
        dest.writeInt(spread);
        dest.writeIntArray(steps);
        dest.writeInt(depth);
        dest.writeInt(limit);
        dest.writeInt(baseline);
    }

    /**
     * CREATOR is the static field Android uses to rebuild ViewOptions; createFromParcel runs the
     * Parcel constructor, and newArray sizes typed arrays.
     */
    public static final Creator<ViewOptions> CREATOR = new Creator<ViewOptions>() {
        @Override
        public ViewOptions createFromParcel(Parcel source) {
            return new ViewOptions(source);
        }

        @Override
        public ViewOptions[] newArray(int size) {
            return new ViewOptions[size];
        }
    };
}
