package app.net.tls;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;

/** Lets the stats clients resume TLS sessions for a day instead of shaking hands each time. */
public final class TlsSessionCompat {
    public static void applyTo(SSLSocketFactory factory) {
        try {
            SSLSessionContext sessions = SSLContext.getDefault().getClientSessionContext();
            if (sessions != null) {
                sessions.setSessionTimeout(24 * 60 * 60);
            }
        } catch (Exception ignored) {
        }
    }
}
