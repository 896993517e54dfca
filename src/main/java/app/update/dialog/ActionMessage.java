/*
 * Groups int constants that callers use by name. As static final compile-time constants, their
 * values are copied into each calling class when it is compiled, so changing a value means
 * recompiling every class that uses it.
 */
package app.update.dialog;

/**
 * Drawable resource ids.
 */
public final class ActionMessage {
    public static final int notification_action_background = 2131232096;
    public static final int notification_bg = 2131232097;
    public static final int notification_bg_low = 2131232098;
    public static final int notification_bg_low_normal = 2131232099;
    public static final int notification_bg_low_pressed = 2131232100;
    public static final int notification_bg_normal = 2131232101;
    public static final int notification_bg_normal_pressed = 2131232102;
    public static final int notification_icon_background = 2131232103;

    public static final int notify_panel_notification_icon_bg = 2131232107;
    public static final int nox_az_toast = 2131232108;
    public static final int nox_dialog_bg = 2131232109;
    public static final int nox_guide_banner = 2131232110;
    public static final int nox_notification_bg = 2131232111;
    public static final int nox_progress_background = 2131232112;
    public static final int nox_progress_progress = 2131232113;
    public static final int nox_progressbar_style = 2131232114;
    public static final int nox_small_icon = 2131232115;

    /**
     * These three fill the rest of the run from 2131232096 to 2131232115, but they are listed in
     * descending order. No value in the class repeats, so any two of them can appear together as
     * switch case labels.
     */
    public static final int notification_tile_bg = 2131232106;
    public static final int notification_template_icon_low_bg = 2131232105;
    public static final int notification_template_icon_bg = 2131232104;

}
