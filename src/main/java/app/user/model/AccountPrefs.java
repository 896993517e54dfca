/*
 * Holds one process-wide Listener in a static field. setListener replaces it, and BaseAdapter's
 * login-success callbacks call its onState(1) after each successful login.
 */
package app.user.model;

import android.content.Context;
import android.widget.TextView;

    public class AccountPrefs {

        public static Listener listener;

        public static Listener getListener() {
            return listener;
        }

        public static void setListener(Context mContext, Listener listener) {
            AccountPrefs.listener = listener;
        }

        public interface Listener {
            void onState(int state);

            void onBind(Context context, TextView tvPhoneNumberAlert);
        }
    }
