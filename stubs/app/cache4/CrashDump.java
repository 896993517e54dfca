// Stand-in for the crash-report SDK's record of one crash (see app/cache4/CrashCore). Reporting it
// only logs that the crash happened; the report itself goes nowhere without the user's yes.
package app.cache4;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class CrashDump implements Parcelable {
    public final String crashId;

    public CrashDump(String crashId) {
        this.crashId = crashId;
    }

    public void report() {
        Log.i("CrashCore", "crash " + crashId + " closed without upload");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(crashId);
    }

    public static final Creator<CrashDump> CREATOR = new Creator<CrashDump>() {
        @Override
        public CrashDump createFromParcel(Parcel in) {
            return new CrashDump(in.readString());
        }

        @Override
        public CrashDump[] newArray(int size) {
            return new CrashDump[size];
        }
    };
}
