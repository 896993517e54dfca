package app.util3;

/// Who is told when the splash is done; the splash clears it once its services are started.
public final class SplashHooks {
    private static volatile Runnable listener;

    public static void setListener(Runnable onSplashDone) {
        listener = onSplashDone;
    }
}
