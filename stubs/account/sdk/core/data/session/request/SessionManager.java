// Stand-in for the sign-in SDK's account deletion request, which is not to be had here: the
// account service does not answer on this machine, so every request ends in its error path and no
// account is deleted.
package account.sdk.core.data.session.request;

import android.content.Context;

import app.account.data.SessionInfo;
import client.account.sdk.net.base.AccountCallback;

public final class SessionManager {
    public static final int NO_SERVICE = -1;

    public SessionManager(Context context) {
    }

    public void execute(AccountCallback<SessionInfo> callback) {
        callback.onStart();
        callback.onError(NO_SERVICE, "the account service is not reachable");
        callback.onFinish();
    }
}
