/*
 * Lets an AppContext travel as a Parcelable and forwards check calls to it unchanged. The Android
 * framework rebuilds instances through CREATOR, which reads the AppContext back from the parcel.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.context.AppContext;

public class ParcelWrapper implements Parcelable {
    public AppContext appInfo;
    public static final Parcelable.Creator<ParcelWrapper> CREATOR;

    public static ParcelWrapper wrap(AppContext appContext) {
        return new ParcelWrapper(appContext);
    }
    public boolean check(long packed, int firstCode, int secondCode) {
        return this.appInfo.check(packed, firstCode, secondCode);
    }

    public ParcelWrapper(AppContext appContext) {
        this.appInfo = appContext;
    }

    public ParcelWrapper(Parcel in) {
        // AppContext's class loader is passed so the framework can resolve and create the stored
        // parcelable.
        this.appInfo = (AppContext) in.readParcelable(AppContext.class.getClassLoader());
    }

    /**
     * Zero declares that the contents hold no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
    }

    static {
        // Android finds this static CREATOR field to build instances from a parcel. newArray
        // returns an array of the requested size with every slot null.
        CREATOR = new Creator<ParcelWrapper>() {
            public ParcelWrapper createFromParcel(Parcel in) {
                return new ParcelWrapper(in);
            }

            public ParcelWrapper[] newArray(int size) {
                return new ParcelWrapper[size];
            }
        };
    }
}
