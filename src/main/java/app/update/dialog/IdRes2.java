/*
 * Holds only public static final int constants. Being compile-time constants, they are inlined
 * into the classes that use them and can serve as switch case labels, where two equal values in
 * one switch would fail to compile. Changing any value therefore requires recompiling every user,
 * not just this class.
 */
package app.update.dialog;

public final class IdRes2 {
    public static final int action0 = 2131361850;
    public static final int action_container = 2131361862;
    public static final int action_divider = 2131361864;
    public static final int action_image = 2131361865;
    public static final int action_text = 2131361871;
    public static final int actions = 2131361873;
    public static final int async = 2131361914;
    public static final int auto = 2131361917;
    public static final int blocking = 2131361948;
    public static final int bottom = 2131361950;
    public static final int cancel_action = 2131362000;
    public static final int center = 2131362009;
    public static final int chronometer = 2131362024;
    public static final int end = 2131362176;
    public static final int end_padder = 2131362178;
    public static final int forever = 2131362297;
    public static final int icon = 2131362347;
    public static final int icon_group = 2131362349;
    public static final int info = 2131362384;
    public static final int italic = 2131362393;
    public static final int left = 2131363010;
    public static final int line1 = 2131363018;
    public static final int line3 = 2131363019;
    public static final int match_parent = 2131363074;
    public static final int media_actions = 2131363096;
    public static final int none = 2131363158;
    public static final int normal = 2131363159;
    public static final int notification_background = 2131363162;
    public static final int notification_main_column = 2131363167;
    public static final int notification_main_column_container = 2131363168;
    public static final int progressBar = 2131363249;
    public static final int radio = 2131363329;
    public static final int right = 2131363362;
    public static final int right_icon = 2131363367;
    public static final int right_side = 2131363368;
    public static final int slide = 2131363487;
    public static final int standard = 2131363528;
    public static final int start = 2131363529;
    public static final int status_bar_latest_event_content = 2131363540;
    public static final int tag_transition_group = 2131363577;
    public static final int text = 2131363586;
    public static final int text2 = 2131363587;
    public static final int time = 2131363614;
    public static final int title = 2131363620;
    public static final int toolbar = 2131363634;
    public static final int top = 2131363645;
    public static final int wrap_content = 2131363887;
    /**
     * Entries above are sorted by ascending value, but from here on the order is not numeric. A
     * constant's position therefore says nothing about its value, and a new value must be checked
     * against the whole list to keep it distinct.
     */
    public static final int common_dialog_button_container=2131362047;
    public static final int app_update_guide_ok = 2131361904;
    public static final int app_update_notification_content = 2131361905;
    public static final int app_update_notification_icon = 2131361906;
    public static final int app_update_notification_large_image = 2131361907;
    public static final int app_update_notification_title = 2131361908;
    public static final int dialog_content = 2131362116;
    public static final int dialog_img = 2131362117;
    public static final int dialog_neg_button = 2131362118;
    public static final int dialog_pos_button = 2131362119;
    public static final int dialog_title = 2131362120;
    public static final int guide_banner = 2131362326;
    public static final int guide_dialog_content = 2131362327;
    public static final int az_toast_title = 2131361923;
    public static final int az_toast_content = 2131361922;
    public static final int nox_dialog_progressBar = 2131363171;
    public static final int nox_dialog_progressText = 2131363172;
    public static final int nox_dialog_rl = 2131363173;
}
