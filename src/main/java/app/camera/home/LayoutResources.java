/*
 * Collects the layout ids of the camera and edit screens as ints copied from R, so screens and
 * adapters inflate through these names rather than through R. There are twenty-two fields, one per
 * layout.
 */
package app.camera.home;

import com.valdeno.wallpaperaccts.R;

/// The camera screens' layouts, as the app's R gives them.
public final class LayoutResources {
    /**
     * Each field holds only the resource id and inflating it is left to the caller. Removing a
     * field here fails at compile time in every class that names it.
     */
    public static final int nc_camera_activity_main = R.layout.nc_camera_activity_main;
    public static final int nc_camera_fragment_adjust = R.layout.nc_camera_fragment_adjust;
    public static final int nc_camera_item_album_list = R.layout.nc_camera_item_album_list;
    public static final int nc_camera_fragment_main_app = R.layout.nc_camera_fragment_main_app;
    public static final int nc_camera_activity_photo_edit = R.layout.nc_camera_activity_photo_edit;
    public static final int nc_camera_activity_select_photo = R.layout.nc_camera_activity_select_photo;
    public static final int nc_camera_item_effect_list = R.layout.nc_camera_item_effect_list;
    public static final int nc_camera_item_sticker_list = R.layout.nc_camera_item_sticker_list;
    public static final int nc_camera_work_item = R.layout.nc_camera_work_item;
    /**
     * CameraImageAdapter passes this id to BaseQuickAdapter as the layout of each picture
     * wallpaper row, then finds the ImageView in it by ResourceIds.media. That view id must stay
     * in the layout or the bind fails.
     */
    public static final int nc_camera_image_item = R.layout.nc_camera_image_item;
    public static final int nc_camera_home_fragment_header = R.layout.nc_camera_home_fragment_header;
    public static final int nc_camera_home_fragment_list_title = R.layout.nc_camera_home_fragment_list_title;
    public static final int nc_camera_load_more = R.layout.nc_camera_load_more;
    public static final int nc_camera_fragment_filter = R.layout.nc_camera_fragment_filter;
    public static final int nc_camera_fragment_sticker = R.layout.nc_camera_fragment_sticker;
    public static final int nc_camera_fragment_clip = R.layout.nc_camera_fragment_clip;
    public static final int nc_camera_fragment_brush = R.layout.nc_camera_fragment_brush;
    public static final int nc_camera_activity_take_photo = R.layout.nc_camera_activity_take_photo;
    public static final int nc_camera_focus_marker = R.layout.nc_camera_focus_marker;
    public static final int nc_camera_activity_setwallpaper = R.layout.nc_camera_activity_setwallpaper;
    public static final int nc_camera_fragment_app_mine = R.layout.nc_camera_fragment_app_mine;
    public static final int nc_camera_dialog_permission_request = R.layout.nc_camera_dialog_permission_request;
}
