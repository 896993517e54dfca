/*
 * Immutable value object holding six optional colour integers for emoji theming, with value-based
 * equals, hashCode and toString and Parcelable support. writeToParcel and
 * ParcelCreator.createFromParcel share one layout. For each colour, in the order background,
 * primary, secondary, divider, text and secondary text, it holds an int flag (0 for null, 1 for
 * present), followed by the value only when present. Changing that order in one place without the
 * other would shift every later colour.
 */
package app.emoji.span;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EmojiTheming implements Parcelable {
    public static final Parcelable.Creator<EmojiTheming> CREATOR = new ParcelCreator();

    public final Integer backgroundColor;
    public final Integer dividerColor;

    public final Integer primaryColor;

    public final Integer secondaryColor;

    public final Integer textColor;

    public final Integer textSecondaryColor;

    public EmojiTheming() {
        // Mask 63 has all six low bits set, so every colour is null.
        this(null, null, null, null, null, null, 63, null);
    }

    /**
     * Parameter order (background, primary, secondary, divider, text, secondary text) is the order
     * the parcel layout and the mask bits of the next constructor follow; bit 1 maps to background
     * and bit 32 to secondary text.
     */
    public EmojiTheming(@ColorInt Integer num, @ColorInt Integer num2, @ColorInt Integer num3, @ColorInt Integer num4, @ColorInt Integer num5, @ColorInt Integer num6) {
        this.backgroundColor = num;
        this.primaryColor = num2;
        this.secondaryColor = num3;
        this.dividerColor = num4;
        this.textColor = num5;
        this.textSecondaryColor = num6;
    }

    // each set bit of i replaces the matching argument with null
    public EmojiTheming(Integer num, Integer num2, Integer num3, Integer num4, Integer num5, Integer num6, int i, DefaultConstructorMarker constructorMarker) {
        // Example: i = 5 (bits 1 and 4) nulls backgroundColor and secondaryColor and keeps the
        // other four arguments.
        this((i & 1) != 0 ? null : num, (i & 2) != 0 ? null : num2, (i & 4) != 0 ? null : num3, (i & 8) != 0 ? null : num4, (i & 16) != 0 ? null : num5, (i & 32) != 0 ? null : num6);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmojiTheming)) {
            return false;
        }
        EmojiTheming emojiTheming = (EmojiTheming) obj;
        return Intrinsics.areEqual(this.backgroundColor, emojiTheming.backgroundColor) && Intrinsics.areEqual(this.primaryColor, emojiTheming.primaryColor) && Intrinsics.areEqual(this.secondaryColor, emojiTheming.secondaryColor) && Intrinsics.areEqual(this.dividerColor, emojiTheming.dividerColor) && Intrinsics.areEqual(this.textColor, emojiTheming.textColor) && Intrinsics.areEqual(this.textSecondaryColor, emojiTheming.textSecondaryColor);
    }

    /**
     * Folds the six colours in constructor order with multiplier 31, counting null as 0; a theming
     * with every colour null hashes to 0, matching equals, which treats two nulls as equal.
     */
    public int hashCode() {
        Integer num = this.backgroundColor;
        int i = 0;
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        Integer num2 = this.primaryColor;
        int hashCode2 = (hashCode + (num2 == null ? 0 : num2.hashCode())) * 31;
        Integer num3 = this.secondaryColor;
        int hashCode3 = (hashCode2 + (num3 == null ? 0 : num3.hashCode())) * 31;
        Integer num4 = this.dividerColor;
        int hashCode4 = (hashCode3 + (num4 == null ? 0 : num4.hashCode())) * 31;
        Integer num5 = this.textColor;
        int hashCode5 = (hashCode4 + (num5 == null ? 0 : num5.hashCode())) * 31;
        Integer num6 = this.textSecondaryColor;
        if (num6 != null) {
            i = num6.hashCode();
        }
        return hashCode5 + i;
    }

    public String toString() {
        return "EmojiTheming(backgroundColor=" + this.backgroundColor + ", primaryColor=" + this.primaryColor + ", secondaryColor=" + this.secondaryColor + ", dividerColor=" + this.dividerColor + ", textColor=" + this.textColor + ", textSecondaryColor=" + this.textSecondaryColor + ')';
    }

    /**
     * Example: with only textColor set to c, the ints written are 0, 0, 0, 0, 1, c, 0, seven in
     * total.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        Integer num = this.backgroundColor;
        if (num == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(num.intValue());
        }
        Integer num2 = this.primaryColor;
        if (num2 == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(num2.intValue());
        }
        Integer num3 = this.secondaryColor;
        if (num3 == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(num3.intValue());
        }
        Integer num4 = this.dividerColor;
        if (num4 == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(num4.intValue());
        }
        Integer num5 = this.textColor;
        if (num5 == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(num5.intValue());
        }
        Integer num6 = this.textSecondaryColor;
        if (num6 == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(num6.intValue());
        }
    }

    public static final class ParcelCreator implements Parcelable.Creator<EmojiTheming> {
        @Override
        public final EmojiTheming createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            EmojiTheming emojiTheming;
            // Java evaluates constructor arguments left to right, so each flag is read just before
            // its value and the six pairs are taken in the order writeToParcel wrote them; a flag
            // of 0 consumes no value int.
            emojiTheming = new EmojiTheming(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
            return emojiTheming;
        }

        @Override
        public final EmojiTheming[] newArray(int i) {
            // Array sized by the framework when unparcelling arrays; its slots start null.
            return new EmojiTheming[i];
        }
    }
}
