// Stand-in for the sign-in service's start-up, which is not to be had here: nobody is signed in.
package app.account.core;

import android.app.Application;

public final class AccountBootstrap {
    public static void init(Application application) {
    }
}
