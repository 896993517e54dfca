// Stand-in for the mediation SDK's pictures (the SDK is not served): the play mark over a video ad.
package sdk.ads.core;

import com.valdeno.wallpaperaccts.R;

public final class AdDrawables {
    public static final int hulk_player_center_play = R.drawable.hulk_player_center_play;
}
