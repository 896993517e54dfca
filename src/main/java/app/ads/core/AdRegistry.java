package app.ads.core;

import com.valdeno.wallpaperaccts.R;

/** The full-screen ad page's layout. */
public final class AdRegistry {
    public static final int interstitial_layout = R.layout.interstitial;
}
