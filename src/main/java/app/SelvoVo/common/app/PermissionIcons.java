/*
 * Turns a drawable resource into a bitmap tinted with one colour, for the permission rows.
 */
package app.SelvoVo.common.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/** The permission rows' icons, drawn in the row's colour. */
public final class PermissionIcons {
    public static Bitmap createIcon(Context context, int iconRes, int color) {
        // mutate keeps the tint off other copies of the same drawable that share its state.
        Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(context, iconRes).mutate());
        DrawableCompat.setTint(icon, color);
        // Drawables without a size report -1, and createBitmap rejects sizes under 1, so -1
        // becomes 1.
        int width = Math.max(1, icon.getIntrinsicWidth());
        int height = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, width, height);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }
}
