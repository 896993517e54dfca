package app.ui.base;

import com.valdeno.wallpaperaccts.R;

/// The screen transition animations, as the app's R gives them.
public final class Anims {
    public static final int activity_out = R.anim.activity_out;
}
