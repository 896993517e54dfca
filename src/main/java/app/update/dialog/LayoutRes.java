/*
 * Holds compile-time int constants that the compiler inlines into callers, so edits reach other
 * classes only after they are recompiled. The values rise with position, and 2131559178 is the one
 * number skipped between the first and last entry.
 */
package app.update.dialog;

public final class LayoutRes {
    public static final int notification_action = 2131559176;
    public static final int notification_action_tombstone = 2131559177;
    public static final int notification_media_action = 2131559179;
    public static final int notification_media_cancel_action = 2131559180;
    public static final int notification_template_big_media = 2131559181;
    public static final int notification_template_big_media_custom = 2131559182;
    public static final int notification_template_big_media_narrow = 2131559183;
    public static final int notification_template_big_media_narrow_custom = 2131559184;
    public static final int notification_template_custom_big = 2131559185;
    public static final int notification_template_icon_group = 2131559186;
    public static final int notification_template_lines_media = 2131559187;
    public static final int notification_template_media = 2131559188;
    public static final int notification_template_media_custom = 2131559189;
    public static final int notification_template_part_chronometer = 2131559190;
    public static final int notification_template_part_time = 2131559191;
    public static final int nox_az_toast = 2131559192;
    public static final int nox_dialog = 2131559193;
    public static final int nox_notification = 2131559194;
    public static final int nox_notification_big_picture = 2131559195;
    public static final int nox_unknown_source_guide = 2131559196;
}
