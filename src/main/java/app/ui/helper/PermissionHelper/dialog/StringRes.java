/*
 * Each field is the string id that R gives the same name. The record, camera and storage
 * permissions each have a title and a sub line.
 */
package app.ui.helper.PermissionHelper.dialog;

import com.valdeno.wallpaperaccts.R;

/// The permission screen's texts, as the app's R gives them.
public final class StringRes {
    public static final int permission_record_title = R.string.permission_record_title;
    public static final int permission_record_title_sub = R.string.permission_record_title_sub;
    public static final int permission_camera_title = R.string.permission_camera_title;
    public static final int permission_camera_title_sub = R.string.permission_camera_title_sub;
    public static final int permission_storage_title = R.string.permission_storage_title;
    public static final int permission_storage_title_sub = R.string.permission_storage_title_sub;
}
