// Stand-in for the sign-in SDK's store of past account records (see SessionManager): it keeps
// none, so clearing has nothing to drop; a sign-in through it asks the account service, which
// does not answer here, so it ends in its error path.
package app.account.data;

import android.content.Context;

import client.account.sdk.net.base.AccountCallback;

public final class AccountRecordStore {
    public static final int NO_SERVICE = -1;

    public AccountRecordStore(Context context) {
    }

    public void login(int type, String userName, String code, String password, String nationCode,
                      String extra, String token, AccountCallback<SessionInfo> callback) {
        if (callback != null) {
            callback.onStart();
            callback.onError(NO_SERVICE, "the account service is not reachable");
            callback.onFinish();
        }
    }

    public static void clearRecords(Context context) {
    }
}
