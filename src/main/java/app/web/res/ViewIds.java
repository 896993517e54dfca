package app.web.res;

/**
 * Holds view resource ids for the web screen's error, webview, progress and permission views. The
 * permission-dialog ids are blank finals assigned once in the static block, so callers read them
 * at runtime instead of inlining them.
 */
public final class ViewIds {
	public static final int error_retry_view = 2131362190;
	public static final int lite_webview = 2131363024;
	public static final int fly_star = 2131362285;
	public static final int progress_bar = 2131363250;
	public static final int progress_indicator = 2131363254;
	public static final int search_web_permission_cancel;
	public static final int search_web_permission_confirm;
	public static final int search_web_permission_desc;
	public static final int search_web_permission_layout;
	public static final int search_web_permission_title;

	static {
		search_web_permission_cancel = 2131363437;
		search_web_permission_confirm = 2131363438;
		search_web_permission_desc = 2131363439;
		search_web_permission_layout = 2131363440;
		search_web_permission_title = 2131363441;
	}
}
