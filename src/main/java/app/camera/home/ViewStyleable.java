package app.camera.home;

import com.valdeno.wallpaperaccts.R;

/// The settings row's and the split picture's attributes, as the app's R gives them.
public final class ViewStyleable {
    public static final int[] SettingPreference = R.styleable.SettingPreference;
    public static final int[] BifacialView = R.styleable.BifacialView;
}
