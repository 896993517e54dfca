/*
 * Immutable description of one ad unit: network, optional placement, ad unit id, creative, a
 * timeout value and an optional expiry. The class is open, so an adapter's config type can extend
 * it.
 */
package ads.mediation.adapter;

import app.camera.home.StringLookup;

import kotlin.jvm.internal.Intrinsics;

public class AdUnitInfo {
    public final String network;

    public final String placement;

    public final String adUnitId;

    public final String creative;

    public final long timeout;

    /**
     * Boxed, so null is a valid value meaning no expiry was given; timeout, by contrast, is a
     * primitive and always has a value.
     */
    public final Long expiry;

    public AdUnitInfo(String network, String placement, String adUnitId, String creative, long timeout, Long expiry) {
        // Network, ad unit id and creative must be non-null, while placement and expiry may be
        // null. This is why the adapter can fall back to the ad unit id for placement.
        Intrinsics.checkNotNullParameter(network, StringLookup.lookupString(""));
        Intrinsics.checkNotNullParameter(adUnitId, StringLookup.lookupString(""));
        Intrinsics.checkNotNullParameter(creative, StringLookup.lookupString(""));
        this.network = network;
        this.placement = placement;
        this.adUnitId = adUnitId;
        this.creative = creative;
        this.timeout = timeout;
        this.expiry = expiry;
    }

    public final String getPlacement() {
        return this.placement;
    }

    public final String getCreative() {
        return this.creative;
    }

    public final String getNetwork() {
        return this.network;
    }

    public final Long getExpiry() {
        return this.expiry;
    }

    public final String getAdUnitId() {
        return this.adUnitId;
    }

    public final long getTimeout() {
        return this.timeout;
    }
}
