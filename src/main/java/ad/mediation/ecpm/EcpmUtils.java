/*
 * Helpers over the mediation SDK's ad and eCPM objects. They read the shown ad's network rit id
 * and pre-eCPM from a loaded ad, map an ADN name or an AdPlatform to platform-specific values, and
 * put off work until the SDK's settings config has loaded. Every method is static and holds no
 * state of its own. The only shared state is the SDK's config-callback registry: whenConfigLoaded
 * adds to it, and the Cancellable it returns removes from it through unregisterCallback. Each
 * public method first checks its arguments with Intrinsics, so a null argument throws at once
 * instead of producing a null result.
 */
package ad.mediation.ecpm;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;

import java.util.Locale;

import app.camera.home.StringLookup;

import app.logging.Cancellable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Unit;

/**
 * Final, with only static members; callers use it as a namespace of extension-style functions
 * whose receiver is the first parameter.
 */
public final class EcpmUtils {
    static {
        StringLookup.get("");
    }

    /**
     * Returns the network rit id of the ad that was shown. The result is null when the loaded ad
     * has no show eCPM info; otherwise it is whatever getAdNetworkRitId returns, which may itself
     * be null.
     */
    public static final String showAdNetworkId(TTLoadBase $this$showAdNetworkId) {
        Intrinsics.checkNotNullParameter($this$showAdNetworkId, StringLookup.get(""));
        String result;
        GMAdEcpmInfo showEcpm = $this$showAdNetworkId.getShowEcpm();
        if (showEcpm == null) {
            result = null;
        } else {
            result = showEcpm.getAdNetworkRitId();
        }
        return result;
    }

    // Runs the action at once if the config is loaded, otherwise when it loads;
    // the returned handle unregisters the pending callback.
    public static final Cancellable whenConfigLoaded(Function0<Unit> $this$whenConfigLoaded) {
        Intrinsics.checkNotNullParameter($this$whenConfigLoaded, StringLookup.get(""));
        // Fast path: the config is already available, so the action runs synchronously on the
        // caller's thread and there is nothing to cancel. The shared no-op handle avoids
        // allocating a new one per call.
        if (GMMediationAdSdk.configLoadSuccess()) {
            $this$whenConfigLoaded.invoke();
            return Cancellable.NoOp.noopRef;
        }
        // The callback instance is kept in a local so that the cancel handle below passes the SDK
        // the very object that was registered; a freshly built lambda would be a different object.
        GMSettingConfigCallback callback = () -> onConfigLoaded($this$whenConfigLoaded);
        GMMediationAdSdk.registerConfigCallback(callback);
        // Cancelling calls unregisterCallback with the captured instance. This handle is the only
        // reference to that callback the caller receives.
        return () -> unregisterCallback(callback);
    }

    /**
     * Body of the deferred callback: it just runs the action, so the action executes on whichever
     * thread the SDK uses to invoke the config callback.
     */
    public static final void onConfigLoaded(Function0 $this$onConfigLoaded) {
        Intrinsics.checkNotNullParameter($this$onConfigLoaded, StringLookup.get(""));
        $this$onConfigLoaded.invoke();
    }

    /**
     * Reached through the Cancellable returned by whenConfigLoaded; removes that call's callback
     * from the SDK registry.
     */
    public static final void unregisterCallback(GMSettingConfigCallback callback) {
        Intrinsics.checkNotNullParameter(callback, StringLookup.get(""));
        GMMediationAdSdk.unregisterConfigCallback(callback);
    }

    // Maps the lower-cased ADN name to the network name used by the given platform;
    // unknown names and unsupported platforms give null.
    public static final String getAdnNameForPlatform(GMAdEcpmInfo $this$adnNameForPlatform, AdPlatform platform) {
        Intrinsics.checkNotNullParameter($this$adnNameForPlatform, StringLookup.get(""));
        Intrinsics.checkNotNullParameter(platform, StringLookup.get(""));
        String adnName = $this$adnNameForPlatform.getAdnName();
        // A missing or empty ADN name short-circuits to null before any lower-casing or matching.
        if (adnName == null || adnName.length() == 0) {
            return null;
        }
        Intrinsics.checkNotNullExpressionValue(adnName, StringLookup.get(""));
        String lowerName = adnName.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerName, StringLookup.get(""));
        // The switch is on ordinal(), so reordering the AdPlatform constants would silently change
        // which table applies. Only ordinals 0, 1, 3, 5, 6 and 7 have a table; each repeats the
        // same six-name lookup.
        switch (platform.ordinal()) {
            case 0:
                // This is a string switch in expanded form: the hash code picks a candidate name,
                // and equals then confirms it, since distinct strings can share a hash. A hash hit
                // whose equals fails returns null instead of trying the other cases.
                switch (lowerName.hashCode()) {
                    case -995541405:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        // On a confirmed match, the looked-up network name for this platform is
                        // returned.
                        return StringLookup.get("");
                    case 3432:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 87957:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 102199:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 119733:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 93498907:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    // A name whose hash matches none of the six known values is unsupported for
                    // this platform.
                    default:
                        return null;
                }
            case 1:
                switch (lowerName.hashCode()) {
                    case -995541405:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 3432:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 87957:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 102199:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 119733:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 93498907:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    default:
                        return null;
                }
            case 3:
                switch (lowerName.hashCode()) {
                    case -995541405:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 3432:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 87957:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 102199:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 119733:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 93498907:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    default:
                        return null;
                }
            case 5:
                switch (lowerName.hashCode()) {
                    case -995541405:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 3432:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 87957:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 102199:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 119733:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 93498907:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    default:
                        return null;
                }
            case 6:
                switch (lowerName.hashCode()) {
                    case -995541405:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 3432:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 87957:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 102199:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 119733:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 93498907:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    default:
                        return null;
                }
            case 7:
                switch (lowerName.hashCode()) {
                    case -995541405:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 3432:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 87957:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 102199:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 119733:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    case 93498907:
                        if (!lowerName.equals(StringLookup.get(""))) {
                            return null;
                        }
                        return StringLookup.get("");
                    default:
                        return null;
                }
            // Platforms without a table, such as ordinals 2 and 4, have no network-name mapping.
            default:
                return null;
        }
    }

    /**
     * Maps an AdPlatform ordinal to a numeric id, covering the same six ordinals as
     * getAdnNameForPlatform: 0 gives 4, 1 gives 1, 3 gives 5, 5 gives 1, 6 gives 0, 7 gives 6, and
     * any other ordinal gives null. Because the switch is on ordinal(), reordering the enum
     * constants changes these results.
     */
    public static final Integer getPlatformId(AdPlatform $this$adnId) {
        Intrinsics.checkNotNullParameter($this$adnId, StringLookup.get(""));
        switch ($this$adnId.ordinal()) {
            case 0:
                return Integer.valueOf(4);
            case 1:
                return Integer.valueOf(1);
            case 3:
                return Integer.valueOf(5);
            case 5:
                // Ordinals 1 and 5 share id 1, so an id cannot always be mapped back to a single
                // platform.
                return Integer.valueOf(1);
            case 6:
                // Zero is a real id here, not a missing value, so callers must test the result for
                // null rather than for zero.
                return Integer.valueOf(0);
            case 7:
                return Integer.valueOf(6);
            default:
                return null;
        }
    }

    /**
     * Parses the pre-eCPM text from the shown ad's eCPM info as a double. A missing info object, a
     * null string and text that is not a valid number all give null; for example "12.5" yields
     * 12.5 and "abc" yields null.
     */
    public static final Double getPreEcpmValue(TTLoadBase $this$preEcpm) {
        Intrinsics.checkNotNullParameter($this$preEcpm, StringLookup.get(""));
        GMAdEcpmInfo showEcpm = $this$preEcpm.getShowEcpm();
        if (showEcpm != null) {
            String preEcpm = showEcpm.getPreEcpm();
            if (preEcpm != null) {
                return StringsKt.toDoubleOrNull(preEcpm);
            }
        }
        return null;
    }
}
