package com.huawei.hms.mlsdk.asr.sdk;

public final class R {

    public static final class color {
        public static final int emui_color_gray_1 = 2131099894;
        public static final int emui_color_gray_10 = 2131099895;
        public static final int emui_color_gray_7 = 2131099896;
    }

    public static final class id {
        public static final int enable_service_text = 2131362175;
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131558439;
    }

    public static final class string {
        public static final int hms_apk_not_installed_hints = 2131886578;
        public static final int hms_bindfaildlg_message = 2131886579;
        public static final int hms_bindfaildlg_title = 2131886580;
        public static final int hms_confirm = 2131886581;
        public static final int hms_is_spoof = 2131886582;
        public static final int hms_spoof_hints = 2131886584;
    }

    public static final class style {
        public static final int Base_Translucent = 2131951852;
    }
}
