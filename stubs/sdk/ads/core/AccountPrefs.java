// Stand-in for the mediation SDK's layouts (the SDK is not served): its pages' layouts in the app's res.
package sdk.ads.core;

import com.valdeno.wallpaperaccts.R;

public final class AccountPrefs {
    public static final int native_layout = R.layout.native_ad;
    public static final int splash_layout = R.layout.splash;
}
