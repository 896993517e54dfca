// Stand-in for the crash-report SDK's crash record handed to its dialogs (see app/cache4/CrashCore).
package crash.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import app.cache4.CrashDump;

/**
 * Only crashId goes into the Parcel; on reading, crashDump is rebuilt from that id.
 */
public class AppContext implements Parcelable {
    public final String crashId;
    public final CrashDump crashDump;

    public AppContext(String crashId) {
        this.crashId = crashId;
        this.crashDump = new CrashDump(crashId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(crashId);
    }

    public static final Creator<AppContext> CREATOR = new Creator<AppContext>() {
        @Override
        public AppContext createFromParcel(Parcel in) {
            return new AppContext(in.readString());
        }

        @Override
        public AppContext[] newArray(int size) {
            return new AppContext[size];
        }
    };
}
