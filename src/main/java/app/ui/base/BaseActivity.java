/*
 * Sets up each screen's window before and after its layout is inflated: a notch theme is picked
 * before super.onCreate, the subclass layout is set, and then either the status bar is hidden
 * through ImmersionBar or, on notched devices, notch preferences or a status-bar top margin are
 * applied. Subclasses steer this through getLayoutId, isFullScreen, isNotchSupported and
 * useDefaultStatusBar. Beyond onCreate, the class finishes itself for certain activity results,
 * plays an exit animation on finish, resolves shared preferences against the application context
 * and, on destroy, nulls a pending idle entry in ActivityThread.
 */
package app.ui.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import app.ui.utils.AccountPrefs;
import app.ui.utils.BaseCollector;

public abstract class BaseActivity extends app.ui.lifecycle.scope.BaseActivity {
    /**
     * When true, finish() plays Anims.activity_out as the exit animation with no enter animation;
     * set it to false before calling finish() to skip that.
     */
    public boolean animateOnFinish = true;

    /**
     * Returning 0 skips setContentView, so a subclass can build its content itself.
     */
    public abstract int getLayoutId();

    /**
     * The default of true makes onCreate call setupStatusBar and skip all notch handling.
     */
    public boolean isFullScreen() {
        return true;
    }

    /**
     * With the default of false, setupStatusBar also requests a dark status bar font.
     */
    public boolean useDefaultStatusBar() {
        return false;
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
    }

    public boolean isNotchSupported() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The notch theme is applied only when the screen is not full screen, notch support is on
        // and the device has a notch; API 26 gets its own style.
        if (!isFullScreen() && isNotchSupported() && BaseCollector.hasNotch(this)) {
            if (Build.VERSION.SDK_INT == 26) {
                // 要在super.onCreate之前调用
                setTheme(Styles.NotchActivityStyle_O);
            } else {
                setTheme(Styles.NotchActivityStyle);
            }
        }
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        if (isFullScreen()) {
            setupStatusBar();
        } else {
            // Without a notch, a non-full-screen activity keeps the window as the theme left it.
            if (BaseCollector.hasNotch(this)) {
                if (isNotchSupported()) {
                    AccountPrefs.initNotch(this);
                    AccountPrefs.setNotchFullScreen(this, true);
                    AccountPrefs.setNotchTransparent(this, true);
                    // The fullscreen system UI flag is set only when the first child of the
                    // content view exists and has no background, so layouts that set their own
                    // background skip it.
                    if (BaseCollector.isImmersive(this)) {
                        ViewGroup content = findViewById(android.R.id.content);
                        if (content != null) {
                            View targetView = content.getChildAt(0);
                            if (targetView != null) {
                                if (targetView.getBackground() == null) {
                                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                                }
                            }
                        }
                    }
                } else if (BaseCollector.needsStatusBarPadding(this)) {
                    // The top margin is assigned rather than added, so repeated runs do not
                    // accumulate. Only LinearLayout and FrameLayout params are adjusted, and other
                    // param types are left unchanged.
                    View contentView = findViewById(android.R.id.content);
                    if (contentView != null) {
                        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
                        ViewGroup.LayoutParams params = contentView.getLayoutParams();
                        if (params instanceof LinearLayout.LayoutParams) {
                            ((LinearLayout.LayoutParams) params).topMargin = statusBarHeight;
                            contentView.setLayoutParams(params);
                        } else if (params instanceof FrameLayout.LayoutParams) {
                            ((FrameLayout.LayoutParams) params).topMargin = statusBarHeight;
                            contentView.setLayoutParams(params);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds to the existing margin, so each call shifts the view again: with an 8 px margin and a
     * 24 px bar the first call gives 32 and a second call gives 56. Views whose params are not
     * MarginLayoutParams are untouched.
     */
    public void setStatusBarHeight(View view) {
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.topMargin += statusBarHeight;
            view.setLayoutParams(p);
        }
    }

    public void setupStatusBar() {
        // Both options must be set before init(), which applies them to the window.
        ImmersionBar instance = ImmersionBar.with(this);
        instance.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        if (!useDefaultStatusBar()) {
            instance.statusBarDarkFont(true);
        }
        instance.init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9000 is handled. Result 9001 closes just this activity, while 9002 is
        // passed on as this activity's own result, so a chain of these activities started with
        // 9000 unwinds one after another. Any other result is ignored.
        if (requestCode == 9000) {
            switch (resultCode) {
                case 9001:
                    finish();
                    break;
                case 9002:
                    setResult(9002);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so platform teardown completes first.
        clearIdleActivities();
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition has to follow super.finish() for the transition to replace the
        // default one.
        if (animateOnFinish) {
            overridePendingTransition(0, Anims.activity_out);
        }
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // Every lookup is resolved against the application context rather than this activity.
        return getApplicationContext().getSharedPreferences(name, mode);
    }

    // Unlinks the next pending idle activity from ActivityThread's mNewActivities via reflection.
    @SuppressLint("PrivateApi")
    public final void clearIdleActivities() {
        // Any failure, including a missing class or field or a null mNewActivities (which throws
        // on getClass), is caught and printed, so onDestroy always returns normally.
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field mNewActivitiesField = activityThreadClass.getDeclaredField("mNewActivities");
            mNewActivitiesField.setAccessible(true);
            Object mNewActivitiesObj = mNewActivitiesField.get(activityThread);
            Field mNewActivitiesListField = mNewActivitiesObj.getClass().getDeclaredField("nextIdle");
            mNewActivitiesListField.setAccessible(true);
            mNewActivitiesListField.set(mNewActivitiesObj, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
