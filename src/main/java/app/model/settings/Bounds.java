/*
 * Carries four integer edges, left, top, right and bottom, and flattens them into an Android
 * Parcel and back so the object can be passed between components. The Parcel constructor must read
 * the values in exactly the order writeToParcel writes them.
 */
package app.model.settings;

import android.os.Parcel;
import android.os.Parcelable;

public class Bounds implements Parcelable {
    public int left;
    public int top;
    public int right;
    public int bottom;

    /**
     * Leaves every edge at zero.
     */
    public Bounds() {
    }

    /**
     * Reads the four ints in write order; if either side is reordered, edges are swapped without
     * any error.
     */
    public Bounds(Parcel in) {
        left = in.readInt();
        top = in.readInt();
        right = in.readInt();
        bottom = in.readInt();
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(right);
        dest.writeInt(bottom);
    }

    public static final Creator<Bounds> CREATOR = new Creator<Bounds>() {
        @Override
        public Bounds createFromParcel(Parcel source) {
            return new Bounds(source);
        }

        @Override
        public Bounds[] newArray(int size) {
            return new Bounds[size];
        }
    };
}
