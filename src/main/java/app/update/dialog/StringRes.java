/*
 * Holds compile-time int constants that the compiler inlines into every referencing class. Order
 * carries no meaning, since values jump back from 2131886129 to 2131886122 partway down and the
 * later entries are unsorted.
 */
package app.update.dialog;

public final class StringRes {
   public static final int app_update_guide_switch_summary=2131886124;
   public static final int app_update_guide_switch_title=2131886125;
   public static final int app_update_manual_check_fail_toast=2131886126;
   public static final int app_update_manual_check_no_update_toast=2131886127;
   public static final int app_update_normal_install_content=2131886128;
   public static final int app_update_normal_install_title=2131886129;
   public static final int app_dialog_reminder_later = 2131886122;
   public static final int no_write_external_storage_permission = 2131886858;
   public static final int nox_guide_text_content = 2131886868;
   public static final int nox_manual_check_sj_toast = 2131886869;
   public static final int nox_guide_ok = 2131886867;
   public static final int nox_start_download_toast = 2131886871;
   public static final int nox_download_failed_toast = 2131886866;
   public static final int permission_fail = 2131886892;
   public static final int nox_silent_az_toast = 2131886870;
   public static final int status_bar_notification_info_overflow = 2131887063;
}
