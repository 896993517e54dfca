package app.prefs.remote;

import android.content.Context;

import app.config.base.PrefsCache;
import app.camera.home.StringLookup;

@Deprecated
public class CacheCleaner {

    // Looks these strings up once on class load; the results are not kept.
    static {
        StringLookup.lookupString("Ew0=");
        StringLookup.lookupString("AgY=");
        StringLookup.lookupString("AgI=");
        StringLookup.lookupString("FQ0=");
        StringLookup.lookupString("Bho=");
        StringLookup.lookupString("FQE=");
    }

    /** Returns {@link PrefsCache#primaryKey()}; the context is unused. */
    public static String cacheKey(Context ctx) {
        return PrefsCache.primaryKey();
    }

    /** Returns {@link PrefsCache#secondaryKey()}; the context is unused. */
    public static final String cacheKeyOf(Context ctx) {
        return PrefsCache.secondaryKey();
    }
}
