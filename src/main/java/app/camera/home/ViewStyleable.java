package app.camera.home;

import com.valdeno.wallpaperaccts.R;

/// The settings row's attributes, as the app's R gives them.
public final class ViewStyleable {
    public static final int[] SettingPreference = R.styleable.SettingPreference;
}
