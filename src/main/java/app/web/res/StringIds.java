/*
 * Holds Android string resource ids for the web UI, such as the upload-disabled toast shown by
 * FileChooserHandler. Fields with an initializer are compile-time constants that Java copies into
 * calling classes. Fields assigned in the static block are not, so callers read them from this
 * class at runtime.
 */
package app.web.res;

public final class StringIds {
	public static final int err_refresh = 2131886502;
	public static final int ssl_dialog_error_message;
	public static final int ssl_dialog_error_title;
	public static final int resource_protected_media_id;
	public static final int resource_video_capture;
	public static final int resource_audio_capture;
	public static final int geolocation_permissions_prompt_message;

	public static final int uploads_disabled_toast;
	public static final int choose_upload_toast = 2131886149;

	public static final int cancel;
	public static final int ok;

	public static final int common_no;
	public static final int common_yes;
	public static final int common_decline;
	public static final int common_accept;
	public static final int geolocation_permissions_prompt_share;
	public static final int geolocation_permissions_prompt_dont_share;

	static {
		ok = 2131886873;
		cancel = 2131886143;
		common_no = 2131886454;
		common_yes = 2131886455;
		common_accept = 2131886452;
		common_decline = 2131886453;
		geolocation_permissions_prompt_share = 2131886573;
		geolocation_permissions_prompt_dont_share = 2131886571;

		ssl_dialog_error_message = 2131887059;
		ssl_dialog_error_title = 2131887060;

		resource_protected_media_id = 2131887008;
		resource_video_capture = 2131887009;
		resource_audio_capture = 2131887007;
		geolocation_permissions_prompt_message = 2131886572;

		uploads_disabled_toast = 2131887177;
	}
}
