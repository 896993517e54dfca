/*
 * Holds a flat table of int constants named after animation resources, which callers reference by
 * name instead of by number. The class has no behavior and needs no instances. Every member is
 * public static final, so the compiler copies each value into the code that reads it.
 */
package app.user.model;

public final class CacheRecord {
        /**
         * These are compile-time constants, so changing a value here does not reach
         * already-compiled callers until they are rebuilt.
         */
        public static final int abc_fade_in = 0x7f010000;
        public static final int abc_fade_out = 0x7f010001;
        public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
        public static final int abc_popup_enter = 0x7f010003;
        public static final int abc_popup_exit = 0x7f010004;
        public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
        public static final int abc_slide_in_bottom = 0x7f010006;
        public static final int abc_slide_in_top = 0x7f010007;
        public static final int abc_slide_out_bottom = 0x7f010008;
        public static final int abc_slide_out_top = 0x7f010009;
        public static final int abc_tooltip_enter = 0x7f01000a;
        public static final int abc_tooltip_exit = 0x7f01000b;
        public static final int activity_back_in = 0x7f01000c;
        public static final int activity_back_out = 0x7f01000d;
        public static final int activity_in = 0x7f01000e;
        public static final int activity_out = 0x7f01000f;
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010010;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010011;
        public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010012;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010013;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010014;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010015;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010016;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010017;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010018;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010019;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001a;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001b;
        /**
         * The numbering jumps from 0x7f01001b to 0x7f01001e here. It skips again before fade_in,
         * fade_out, fragment_fast_out_extra_slow_in, mtrl_bottom_sheet_slide_in and
         * slide_in_from_bottom, so values cannot be worked out by counting declarations.
         */
        public static final int design_bottom_sheet_slide_in = 0x7f01001e;
        public static final int design_bottom_sheet_slide_out = 0x7f01001f;
        public static final int design_snackbar_in = 0x7f010020;
        public static final int design_snackbar_out = 0x7f010021;
        public static final int fade_in = 0x7f010024;
        public static final int fade_out = 0x7f010027;
        public static final int fragment_fast_out_extra_slow_in = 0x7f010029;
        public static final int mtrl_bottom_sheet_slide_in = 0x7f010032;
        public static final int mtrl_bottom_sheet_slide_out = 0x7f010033;
        public static final int mtrl_card_lowers_interpolator = 0x7f010034;
        public static final int no_animation = 0x7f010035;
        /**
         * These last two entries sit well past the rest. Any new constant needs a value not
         * already used here, since callers comparing ids could not tell apart two names that share
         * one value.
         */
        public static final int slide_in_from_bottom = 0x7f010050;
        public static final int slide_out_to_bottom = 0x7f010051;
    }
