/*
 * Gathers the drawable ids used by the photo editing screens in one place, each a plain int copied
 * from R, so callers can name this class rather than R. Eighteen filter sample ids come first,
 * then the brush and eraser tips, then the sticker ids.
 */
package app.camera.home;

import com.valdeno.wallpaperaccts.R;

/// The edit screens' pictures: the filter samples, the brush and eraser tips and the stickers, as the app's R gives them.
public final class EffectDrawables {
    /**
     * The filter sample ids run from here through xproii. Each field holds only the id, and the
     * picture is loaded only where a caller hands the id to a view or a resource call.
     */
    public static final int nc_camera_effect_normal = R.drawable.nc_camera_effect_normal;
    public static final int nc_camera_effect_in1977 = R.drawable.nc_camera_effect_in1977;
    public static final int nc_camera_effect_amaro = R.drawable.nc_camera_effect_amaro;
    public static final int nc_camera_effect_brannan = R.drawable.nc_camera_effect_brannan;
    public static final int nc_camera_effect_early_bird = R.drawable.nc_camera_effect_early_bird;
    public static final int nc_camera_effect_hefe = R.drawable.nc_camera_effect_hefe;
    public static final int nc_camera_effect_hudson = R.drawable.nc_camera_effect_hudson;
    public static final int nc_camera_effect_inkwell = R.drawable.nc_camera_effect_inkwell;
    public static final int nc_camera_effect_lomo = R.drawable.nc_camera_effect_lomo;
    public static final int nc_camera_effect_lord_kelvin = R.drawable.nc_camera_effect_lord_kelvin;
    public static final int nc_camera_effect_nashville = R.drawable.nc_camera_effect_nashville;
    public static final int nc_camera_effect_rise = R.drawable.nc_camera_effect_rise;
    public static final int nc_camera_effect_sierra = R.drawable.nc_camera_effect_sierra;
    public static final int nc_camera_effect_sutro = R.drawable.nc_camera_effect_sutro;
    public static final int nc_camera_effect_toaster = R.drawable.nc_camera_effect_toaster;
    public static final int nc_camera_effect_valencia = R.drawable.nc_camera_effect_valencia;
    public static final int nc_camera_effect_walden = R.drawable.nc_camera_effect_walden;
    public static final int nc_camera_effect_xproii = R.drawable.nc_camera_effect_xproii;
    /**
     * The brush and eraser tips are separate ids and are not part of any array.
     */
    public static final int nc_camerax_brush = R.drawable.nc_camerax_brush;
    public static final int nc_camerax_eraser = R.drawable.nc_camerax_eraser;
    /**
     * Six sticker ids in a fixed order, so a position from 0 to 5 picks one sticker and
     * stickers.length gives the count.
     */
    public static final int[] stickers = {
            R.drawable.nc_camera_sticker_1,
            R.drawable.nc_camera_sticker_2,
            R.drawable.nc_camera_sticker_3,
            R.drawable.nc_camera_sticker_4,
            R.drawable.nc_camera_sticker_5,
            R.drawable.nc_camera_sticker_6,
    };
}
