// Stand-in for the sign-in SDK's store of past account records (see SessionManager): it keeps
// none, so clearing has nothing to drop.
package app.account.data;

import android.content.Context;

public final class AccountRecordStore {
    public static void clearRecords(Context context) {
    }
}
