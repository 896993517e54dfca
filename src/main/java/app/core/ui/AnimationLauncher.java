/*
 * Singleton that opens app screens and shows a full-screen loading animation. openActivity builds
 * an intent for the splash screen that carries the animated flag under a looked-up key, and the
 * $default variant can force that flag off with a bitmask. showLoadingAnimation inflates a Lottie
 * view and hands it to the loading guard's controller along with play and cancel callbacks. launch
 * starts the second splash screen only while the stored new-user-guide flag is false. The
 * remaining getters return fixed activity classes for other code to target.
 */
package app.core.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import app.camera.home.StringLookup;
import app.core.wallpaper.base.LoadingGuard;
import zalnoTix.CreateActivity;
import zalnoTix.SplashActivity;
import zalnoTix.SplashActivity2;
import zalnoTix.TopicsActivity;
import zalnoTix.WallpaperTabActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.cache.page.AppContextHolder;
import app.common.util.prefs.Block;
import camera.PhotoEditActivity;

public final class AnimationLauncher {
    public static final AnimationLauncher INSTANCE;

    static {
        StringLookup.lookupString("");
        // Created once when the class loads, so all callers share this instance.
        INSTANCE = new AnimationLauncher();
    }

    public final boolean isAnimated() {
        return true;
    }

    // Uses false for animated when bit 1 of mask is set.
    public static void openActivity$default(AnimationLauncher launcher, Context context, boolean animated, int mask,
            Object marker) {
        // For example, mask 2 or 3 gives animated false, while mask 0 or 1 passes the caller's
        // value through; the marker argument is ignored.
        launcher.openActivity(context, (mask & 2) != 0 ? false : animated);
    }

    public final void openActivity(Context context, boolean animated) {
        Intent intent = new Intent(context, SplashActivity.class);

        intent.putExtra(StringLookup.lookupString(""), animated);
        // The application context has no task to start into.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public final void showLoadingAnimation() {
        View loadingView = LayoutInflater.from(AppContextHolder.getContext())
                .inflate(2131558811, null, false);
        final LottieAnimationView animationView = loadingView.findViewById(2131363060);

        // Infinite RESTART repeats loop from the first frame until the animation is cancelled.
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.setRepeatMode(LottieDrawable.RESTART);
        animationView.setImageAssetsFolder(StringLookup.lookupString(""));
        animationView.setAnimation(StringLookup.lookupString(""));
        // The first callback starts playback and the second cancels it; the loading guard decides
        // when each one is invoked.
        LoadingGuard.INSTANCE.controllerFor(AppContextHolder.getContext()).show(
                loadingView,
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        animationView.playAnimation();
                        return Unit.INSTANCE;
                    }
                },
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        animationView.cancelAnimation();
                        return Unit.INSTANCE;
                    }
                }
        );
    }

    // The splash calls this once its services are started, after the agreement: on the first run
    // it shows the new-user guide, which marks itself shown.
    public final void launch() {
        Context context = AppContextHolder.getContext();
        if (!Block.getInstance().getBoolean("keyNewUserGuide", false)) {
            // A missing key counts as false, so the screen opens until the flag is stored as true.
            // NEW_TASK is required because the application context, not an activity, starts it.
            context.startActivity(new Intent(context, SplashActivity2.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    // The home page is the main tab screen.
    public final Class<WallpaperTabActivity> getHomePageClass() {
        return WallpaperTabActivity.class;
    }

    public final Class<CreateActivity> getFirstPageClass() {
        return CreateActivity.class;
    }

    public final Class<PhotoEditActivity> getEditorClass() {
        return PhotoEditActivity.class;
    }

    public final Class<SplashActivity> getSplashClass() {
        return SplashActivity.class;
    }

    public final Class<TopicsActivity> getTopicsClass() {
        return TopicsActivity.class;
    }
}
