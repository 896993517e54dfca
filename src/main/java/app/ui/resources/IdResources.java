/*
 * Holds named int constants, one per identifier, with no methods or state besides them. Each is a
 * static final int with a literal initializer, so it is a compile-time constant. The compiler
 * copies its value into every class that reads it, so those classes must be recompiled when a
 * value here changes. Names run in code point order and values rise strictly with them. Every
 * value is therefore distinct, and the set can serve as switch case labels without a
 * duplicate-label error.
 */
package app.ui.resources;

/**
 * Declared final so no subclass can add to or hide these constants; reading them needs no
 * instance, because every member is static.
 */
public final class IdResources {
    /**
     * Smallest value in the class, 2131361816; the last entry is 2071 above it, and every value
     * lies below Integer.MAX_VALUE, so none is negative under int arithmetic.
     */
    public static final int accessibility_action_clickable_span = 2131361816;
    /**
     * The action suffixes sort as text, not as numbers: _0, _1, _10 through _19, then _2, each one
     * above the last. A suffix therefore cannot be added to the _0 value to reach its constant.
     */
    public static final int accessibility_custom_action_0 = 2131361817;
    public static final int accessibility_custom_action_1 = 2131361818;
    public static final int accessibility_custom_action_10 = 2131361819;
    public static final int accessibility_custom_action_11 = 2131361820;
    public static final int accessibility_custom_action_12 = 2131361821;
    public static final int accessibility_custom_action_13 = 2131361822;
    public static final int accessibility_custom_action_14 = 2131361823;
    public static final int accessibility_custom_action_15 = 2131361824;
    public static final int accessibility_custom_action_16 = 2131361825;
    public static final int accessibility_custom_action_17 = 2131361826;
    public static final int accessibility_custom_action_18 = 2131361827;
    public static final int accessibility_custom_action_19 = 2131361828;
    /**
     * Worked example: _0 is 2131361817, and _0 plus 2 gives 2131361819, which is _10. _2 itself is
     * 2131361829, ten places later, because _10 to _19 sort before it.
     */
    public static final int accessibility_custom_action_2 = 2131361829;
    public static final int accessibility_custom_action_20 = 2131361830;
    public static final int accessibility_custom_action_21 = 2131361831;
    public static final int accessibility_custom_action_22 = 2131361832;
    public static final int accessibility_custom_action_23 = 2131361833;
    public static final int accessibility_custom_action_24 = 2131361834;
    public static final int accessibility_custom_action_25 = 2131361835;
    public static final int accessibility_custom_action_26 = 2131361836;
    public static final int accessibility_custom_action_27 = 2131361837;
    public static final int accessibility_custom_action_28 = 2131361838;
    public static final int accessibility_custom_action_29 = 2131361839;
    public static final int accessibility_custom_action_3 = 2131361840;
    /**
     * _30 and _31 fall between _3 and _4, again by text order; the thirty-two constants from _0 to
     * _31 take the unbroken values 2131361817 to 2131361848.
     */
    public static final int accessibility_custom_action_30 = 2131361841;
    public static final int accessibility_custom_action_31 = 2131361842;
    public static final int accessibility_custom_action_4 = 2131361843;
    public static final int accessibility_custom_action_5 = 2131361844;
    public static final int accessibility_custom_action_6 = 2131361845;
    public static final int accessibility_custom_action_7 = 2131361846;
    public static final int accessibility_custom_action_8 = 2131361847;
    public static final int accessibility_custom_action_9 = 2131361848;
    /**
     * Values are not always consecutive: this one is 6 above accessibility_custom_action_9, and no
     * constant in this class holds the five values in between. Code must compare against the named
     * constants rather than step through a numeric range.
     */
    public static final int action_bar = 2131361854;
    public static final int action_bar_activity_content = 2131361855;
    public static final int action_bar_container = 2131361856;
    public static final int action_bar_root = 2131361857;
    public static final int action_bar_spinner = 2131361858;
    public static final int action_bar_subtitle = 2131361859;
    public static final int action_bar_title = 2131361860;
    public static final int action_container = 2131361862;
    public static final int action_context_bar = 2131361863;
    public static final int action_divider = 2131361864;
    public static final int action_image = 2131361865;
    public static final int action_menu_divider = 2131361866;
    public static final int action_menu_presenter = 2131361867;
    public static final int action_mode_bar = 2131361868;
    public static final int action_mode_bar_stub = 2131361869;
    public static final int action_mode_close_button = 2131361870;
    public static final int action_text = 2131361871;
    /**
     * This is 2 above action_text, and all action_ names come before it, because '_' (95) has a
     * lower code point than 's' (115).
     */
    public static final int actions = 2131361873;
    public static final int activity_chooser_view_content = 2131361874;
    public static final int add = 2131361879;
    public static final int alertTitle = 2131361888;
    public static final int async = 2131361914;
    public static final int blocking = 2131361948;
    public static final int buttonPanel = 2131361985;
    public static final int checkbox = 2131362015;
    public static final int checked = 2131362016;
    public static final int chronometer = 2131362024;
    public static final int content = 2131362054;
    public static final int contentPanel = 2131362056;
    public static final int custom = 2131362086;
    public static final int customPanel = 2131362087;
    public static final int decor_content_parent = 2131362098;
    public static final int default_activity_button = 2131362099;
    public static final int dialog_button = 2131362115;
    public static final int edit_query = 2131362158;
    public static final int expand_activities_button = 2131362243;
    public static final int expanded_menu = 2131362245;
    public static final int forever = 2131362297;
    public static final int fragment_container_view_tag = 2131362299;
    public static final int group_divider = 2131362313;
    public static final int home = 2131362333;
    public static final int icon = 2131362347;
    public static final int icon_group = 2131362349;
    public static final int image = 2131362354;
    public static final int immersion_fits_layout_overlap = 2131362378;
    public static final int immersion_navigation_bar_view = 2131362379;
    public static final int immersion_status_bar_view = 2131362380;
    public static final int info = 2131362384;
    public static final int italic = 2131362393;
    /**
     * item1 to item4 sit on four adjacent values, 2131362394 to 2131362397, so here the digit does
     * match the offset: item3 is item1 plus 2.
     */
    public static final int item1 = 2131362394;
    public static final int item2 = 2131362395;
    public static final int item3 = 2131362396;
    public static final int item4 = 2131362397;
    /**
     * The value jumps by 621 from item4 to line1, the widest step in the class; line1 and line3
     * then sit on adjacent values, 2131363018 and 2131363019.
     */
    public static final int line1 = 2131363018;
    public static final int line3 = 2131363019;
    public static final int listMode = 2131363021;
    public static final int list_item = 2131363022;
    public static final int message = 2131363102;
    public static final int multiply = 2131363147;
    public static final int none = 2131363158;
    public static final int normal = 2131363159;
    public static final int notification_background = 2131363162;
    public static final int notification_main_column = 2131363167;
    public static final int notification_main_column_container = 2131363168;
    public static final int off = 2131363175;
    public static final int on = 2131363176;
    public static final int parentPanel = 2131363193;
    public static final int progress_circular = 2131363252;
    public static final int progress_horizontal = 2131363253;
    public static final int radio = 2131363329;
    public static final int right_icon = 2131363367;
    public static final int right_side = 2131363368;
    public static final int screen = 2131363421;
    public static final int scrollIndicatorDown = 2131363423;
    public static final int scrollIndicatorUp = 2131363424;
    public static final int scrollView = 2131363425;
    public static final int search_badge = 2131363427;
    public static final int search_bar = 2131363428;
    public static final int search_button = 2131363429;
    public static final int search_close_btn = 2131363430;
    public static final int search_edit_frame = 2131363431;
    public static final int search_go_btn = 2131363432;
    public static final int search_mag_icon = 2131363433;
    public static final int search_plate = 2131363434;
    public static final int search_src_text = 2131363435;
    public static final int search_voice_btn = 2131363436;
    public static final int select_dialog_listview = 2131363448;
    public static final int shortcut = 2131363470;
    public static final int spacer = 2131363500;
    public static final int special_effects_controller_view_tag = 2131363501;
    public static final int split_action_bar = 2131363506;
    public static final int src_atop = 2131363521;
    public static final int src_in = 2131363522;
    public static final int src_over = 2131363523;
    public static final int submenuarrow = 2131363548;
    public static final int submit_area = 2131363549;
    public static final int tabMode = 2131363564;
    /**
     * The thirteen tag_ constants take the unbroken values 2131363568 through 2131363580, with
     * name order and value order matching.
     */
    public static final int tag_accessibility_actions = 2131363568;
    public static final int tag_accessibility_clickable_spans = 2131363569;
    public static final int tag_accessibility_heading = 2131363570;
    public static final int tag_accessibility_pane_title = 2131363571;
    public static final int tag_on_apply_window_listener = 2131363572;
    public static final int tag_on_receive_content_listener = 2131363573;
    public static final int tag_on_receive_content_mime_types = 2131363574;
    public static final int tag_screen_reader_focusable = 2131363575;
    public static final int tag_state_description = 2131363576;
    public static final int tag_transition_group = 2131363577;
    public static final int tag_unhandled_key_event_manager = 2131363578;
    public static final int tag_unhandled_key_listeners = 2131363579;
    public static final int tag_window_insets_animation_callback = 2131363580;
    public static final int text = 2131363586;
    public static final int text2 = 2131363587;
    public static final int textSpacerNoButtons = 2131363589;
    public static final int textSpacerNoTitle = 2131363590;
    public static final int time = 2131363614;
    public static final int title = 2131363620;
    public static final int titleDividerNoCustom = 2131363621;
    public static final int title_template = 2131363628;
    public static final int topPanel = 2131363647;
    /**
     * This is 172 above topPanel, the second widest step after the one before line1.
     */
    public static final int unchecked = 2131363819;
    public static final int uniform = 2131363820;
    public static final int up = 2131363822;
    /**
     * The three view_tree_ values are consecutive, 2131363865 to 2131363867.
     */
    public static final int view_tree_lifecycle_owner = 2131363865;
    public static final int view_tree_saved_state_registry_owner = 2131363866;
    public static final int view_tree_view_model_store_owner = 2131363867;
    public static final int visible_removing_fragment_view_tag = 2131363872;
    /**
     * Largest value, 2131363887, and last by name, because 'w' sorts after every other leading
     * letter here. A constant added later in name order but with a lower value would break the
     * strict rise that holds for every entry above.
     */
    public static final int wrap_content = 2131363887;
}
