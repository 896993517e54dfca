/*
 * Holds an immutable value of a name, a drawable resource id and an EffectType, and passes it
 * through Android Parcels; writeToParcel and CREATOR must keep the same field order, and equals,
 * hashCode and toString all use those same three fields.
 */
package effects.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;

import kotlin.jvm.internal.Intrinsics;

import noncommercial.camerax.effects.EffectType;

public final class Effect implements Parcelable {

    /**
     * Android's parcel machinery uses this public static CREATOR field to rebuild Effect objects
     * and arrays of them.
     */
    public static final Creator<Effect> CREATOR = new Creator<Effect>() {
        @Override
        public Effect createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads must follow the write order in writeToParcel: name, resource id, then the
            // type's constant name. valueOf throws if that name is no longer an EffectType
            // constant.
            return new Effect(parcel.readString(), parcel.readInt(),
                    EffectType.valueOf(parcel.readString()));
        }

        @Override
        public Effect[] newArray(int i) { return new Effect[i]; }
    };
    public final String name;
    public final int sampleResourceId;
    public final EffectType type;

    /**
     * A null name or type throws at once; the resource id is not checked.
     */
    public Effect(String name, @DrawableRes int sampleResourceId, EffectType type) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(type, "type");
        this.name = name;
        this.sampleResourceId = sampleResourceId;
        this.type = type;
    }

    public final String getName() {
        return this.name;
    }

    public final EffectType getType() {
        return this.type;
    }

    public final int getSampleResourceId() {
        return this.sampleResourceId;
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "Effect(name=" + this.name + ", sampleResourceId=" + this.sampleResourceId + ", type=" + this.type + ")";
    }

    public int hashCode() {
        // Combines the fields like a 31-based polynomial, e.g. name hash h, id 5 and type hash t
        // give (h*31+5)*31+t, with int overflow wrapping silently.
        return (((this.name.hashCode() * 31) + this.sampleResourceId) * 31) + this.type.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Effect)) {
            return false;
        }
        Effect effect = (Effect) obj;
        if (!Intrinsics.areEqual(this.name, effect.name)) {
            return false;
        }
        if (this.sampleResourceId != effect.sampleResourceId) {
            return false;
        }
        // Enum constants are singletons, so comparing by reference is enough here.
        return this.type == effect.type;
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.name);
        parcel.writeInt(this.sampleResourceId);
        // The constant's name is stored rather than its ordinal, so reading back matches it by
        // name.
        parcel.writeString(this.type.name());
    }
}
