// Stand-in for the sign-in SDK's session reply reader (see ApiParams): a reply that passes the
// account reply checks gives a session.
package account.client.sdk.core.api;

import android.content.Context;

import app.account.data.SessionInfo;
import app.net.dns.BaseLoader;

public final class ContextLoader extends BaseLoader<SessionInfo> {
    public ContextLoader(Context context) {
        super(context);
    }

    @Override
    public SessionInfo parseData(String responseBody) {
        return new SessionInfo();
    }
}
