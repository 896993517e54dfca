/*
 * Mirrors layout resource ids from this package's generated R class as public static final int
 * fields, each named exactly like its resource. Each value is read from R when the class
 * initializes, so it matches whatever id the current build assigned. Fields are sorted by resource
 * name. A new field must name an existing R.layout entry, or the class will not compile.
 */
package app.crash.core.res;

public final class LayoutIds {
    public static final int layout_fragment_privacy = R.layout.layout_fragment_privacy;

    /**
     * Every field from here to the end names a notification layout. They follow the single privacy
     * fragment layout, in sorted order.
     */
    public static final int notification_action = R.layout.notification_action;
    public static final int notification_action_tombstone = R.layout.notification_action_tombstone;
    public static final int notification_media_action = R.layout.notification_media_action;
    public static final int notification_media_cancel_action = R.layout.notification_media_cancel_action;
    public static final int notification_template_big_media = R.layout.notification_template_big_media;
    public static final int notification_template_big_media_custom = R.layout.notification_template_big_media_custom;
    public static final int notification_template_big_media_narrow = R.layout.notification_template_big_media_narrow;
    public static final int notification_template_big_media_narrow_custom = R.layout.notification_template_big_media_narrow_custom;
    public static final int notification_template_custom_big = R.layout.notification_template_custom_big;
    public static final int notification_template_icon_group = R.layout.notification_template_icon_group;
    public static final int notification_template_lines_media = R.layout.notification_template_lines_media;
    public static final int notification_template_media = R.layout.notification_template_media;
    public static final int notification_template_media_custom = R.layout.notification_template_media_custom;
    public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
    public static final int notification_template_part_time = R.layout.notification_template_part_time;


}
