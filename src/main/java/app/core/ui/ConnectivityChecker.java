package app.core.ui;

import android.content.Context;

/**
 * Whether the splash still has to ask for the privacy agreement: until the user agrees, the splash
 * shows its consent steps; after that it starts the services at once.
 */
public final class ConnectivityChecker {
    public static final ConnectivityChecker INSTANCE = new ConnectivityChecker();

    public final boolean isConnected(Context context) {
        return SdkInitializer2.INSTANCE.needsAgreement(context);
    }
}
