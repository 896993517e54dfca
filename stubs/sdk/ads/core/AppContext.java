// Stand-in for the mediation SDK's view ids (the SDK is not served): its pages' ids, as the app's R
// gives them from the pages' layouts.
package sdk.ads.core;

import com.valdeno.wallpaperaccts.R;

public final class AppContext {
    public static final int root_view = R.id.root_view;
    public static final int native_root_view = R.id.native_root_view;
    public static final int rl_normal_ad = R.id.rl_normal_ad;
    public static final int rl_drawnative_view = R.id.rl_drawnative_view;
    public static final int rl_ad_view = R.id.rl_ad_view;
    public static final int button_close = R.id.button_close;
    public static final int close_draw_express = R.id.close_draw_express;
    public static final int skip_view = R.id.skip_view;
    public static final int fl_native_ad_container = R.id.fl_native_ad_container;
    public static final int tv_native_ad_title = R.id.tv_native_ad_title;
    public static final int tv_native_ad_desc = R.id.tv_native_ad_desc;
    public static final int iv_native_icon = R.id.iv_native_icon;
    public static final int fl_native_mediaview = R.id.fl_native_mediaview;
    public static final int btn_native_ctr = R.id.btn_native_ctr;
    public static final int ads_choice = R.id.ads_choice;
    public static final int textview_title = R.id.textview_title;
    public static final int textview_summary = R.id.textview_summary;
    public static final int imageView_icon = R.id.imageView_icon;
    public static final int imageView_mediaview_banner = R.id.imageView_mediaview_banner;
    public static final int button_install = R.id.button_install;
    public static final int ad_choice = R.id.ad_choice;
}
