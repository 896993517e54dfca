// Stand-in for the push client SDK, which is not to be had here: a session keeps its logger and
// starting it connects to nothing.
package app.client.push;

import android.content.Context;

public final class PushClient {
    private static final Session SESSION = new Session();

    public static Session getInstance(Context context) {
        return SESSION;
    }

    public static final class Session {
        private Object logger;
        private boolean started;

        public void setLogger(Object logger) {
            this.logger = logger;
        }

        public void start() {
            started = true;
        }
    }
}
