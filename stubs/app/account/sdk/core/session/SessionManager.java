// Stand-in for the sign-in SDK's session, which is not to be had here: it keeps the signed headers
// of the last account reply; their token tells whether a session is open.
package app.account.sdk.core.session;

import java.util.HashMap;
import java.util.Map;

import app.sdk.core.RequestSigner;

public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private Map<String, String> headers = new HashMap<>();
    private boolean autoLogin;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void saveHeaders(Map<String, String> headers) {
        this.headers = new HashMap<>(headers);
    }

    public synchronized Map<String, String> getSignHeaders() {
        return headers;
    }

    public synchronized String getToken() {
        return headers.get(RequestSigner.TOKEN_KEY);
    }

    public String getUserId() {
        return null;
    }

    public boolean isLoggedIn() {
        return getToken() != null;
    }

    public synchronized void reset() {
        headers = new HashMap<>();
        autoLogin = false;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
