package app.startup.privacy;

import app.core.ui.AdRepository.AdData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands an attribution to its callback on the main thread.
 */
public final class ActivityResultLoginHandler {
    public static final ActivityResultLoginHandler INSTANCE = new ActivityResultLoginHandler();

    public final void dispatch(AdData attribution, Function1<? super AdData, Unit> callback) {
        AccountPrefs.INSTANCE.post(() -> callback.invoke(attribution));
    }
}
