package app.startup.privacy;

import android.content.Context;

import app.core.ui.AdRepository.AdData;

public interface CoroutineBuilders {
    /**
     * The attribution known so far, or null while none is.
     */
    AdData getAttribution(Context context);
}
