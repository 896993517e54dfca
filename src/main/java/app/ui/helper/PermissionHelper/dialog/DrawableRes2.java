/*
 * Each field is the drawable id that R gives the same name. The storage and camera icons each come
 * in a plain form and a selected form.
 */
package app.ui.helper.PermissionHelper.dialog;

import com.valdeno.wallpaperaccts.R;

/// The permission screen's pictures, as the app's R gives them.
public final class DrawableRes2 {
    public static final int ic_permission_storage = R.drawable.ic_permission_storage;
    public static final int ic_permission_storage_selected = R.drawable.ic_permission_storage_selected;
    public static final int ic_permission_camera = R.drawable.ic_permission_camera;
    public static final int ic_permission_camera_selected = R.drawable.ic_permission_camera_selected;
}
