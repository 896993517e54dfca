package app.web.res;

/**
 * Holds layout resource ids for the web screen; two are assigned in the static block, so callers
 * read them at runtime instead of inlining them.
 */
public final class TersearchIds {
	public static final int tersearch_error_view = 2131559255;
	public static final int tersearch_webview_component = 2131559257;
	public static final int tersearch_dialog_web_permission;
	public static final int tersearch_video_loading_progress;
	public static final int tersearch_browser_progress_bar = 2131559253;

	static {
		tersearch_dialog_web_permission = 2131559254;
		tersearch_video_loading_progress = 2131559256;
	}
}
