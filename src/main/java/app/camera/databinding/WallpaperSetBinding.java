/*
 * Binds the set-wallpaper screen: a back image, a photo preview, a main linear container and three
 * text options for both screens, the home screen and the lock screen. inflate builds the tree from
 * the setwallpaper layout and may attach it to a parent. bind then resolves the six children in a
 * fixed nesting order and returns a complete binding, or throws naming the first child it could
 * not find.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camera.home.LayoutResources;
import app.camera.home.ResourceIds;

public final class WallpaperSetBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivPhoto;
    @NonNull
    public final LinearLayout llMain;
    @NonNull
    public final TextView tvBothScreen;
    @NonNull
    public final TextView tvHomeScreen;
    @NonNull
    public final TextView tvLockScreen;

    /**
     * Every argument is stored as given and the constructor runs no checks; non-null fields come
     * from bind, which calls it only after all six lookups succeed.
     */
    public WallpaperSetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivPhoto, @NonNull LinearLayout llMain, @NonNull TextView tvBothScreen, @NonNull TextView tvHomeScreen, @NonNull TextView tvLockScreen) {
        this.root = rootView;
        this.ivBack = ivBack;
        this.ivPhoto = ivPhoto;
        this.llMain = llMain;
        this.tvBothScreen = tvBothScreen;
        this.tvHomeScreen = tvHomeScreen;
        this.tvLockScreen = tvLockScreen;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static WallpaperSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WallpaperSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added afterwards when requested, so the view joins parent once;
        // passing true with a null parent throws at addView.
        View root = inflater.inflate(LayoutResources.nc_camera_activity_setwallpaper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WallpaperSetBinding bind(@NonNull View rootView) {
        // id always holds the ID of the latest lookup, so if, say, ll_main is absent the nesting
        // stops there and the message names ll_main rather than a later text view.
        int id = ResourceIds.iv_back;
        ImageView ivBack = rootView.findViewById(id);
        if (ivBack != null) {
            id = ResourceIds.iv_photo;
            ImageView ivPhoto = rootView.findViewById(id);
            if (ivPhoto != null) {
                id = ResourceIds.ll_main;
                LinearLayout llMain = rootView.findViewById(id);
                if (llMain != null) {
                    id = ResourceIds.tv_both_screen;
                    TextView tvBothScreen = rootView.findViewById(id);
                    if (tvBothScreen != null) {
                        id = ResourceIds.tv_home_screen;
                        TextView tvHomeScreen = rootView.findViewById(id);
                        if (tvHomeScreen != null) {
                            id = ResourceIds.tv_lock_screen;
                            TextView tvLockScreen = rootView.findViewById(id);
                            if (tvLockScreen != null) {
                                // The root must be a RelativeLayout for this cast to succeed.
                                return new WallpaperSetBinding((RelativeLayout) rootView, ivBack, ivPhoto,
                                        llMain, tvBothScreen, tvHomeScreen, tvLockScreen);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
