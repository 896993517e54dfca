/*
 * Base activity that, once its view binding exists, adds the status bar height to the top padding
 * of the binding's root view unless isStatusBarPaddingEnabled returns false. It also fixes
 * AutoSize screen adaptation to a 360 dp design width. Overriders of onBindingCreated must call
 * super to keep the padding.
 */
package ui.base;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.viewbinding.ViewBinding;

import me.jessyan.autosize.internal.CustomAdapt;
import ui.base.view.fragment.AppContext;

import app.camera.home.StringLookup;

import kotlin.jvm.internal.Intrinsics;

/**
 * 集成了 [PresenterHost]、[CustomAdapt] 的 Activity 基类，内置状态栏自动 padding 逻辑。
 *
 * 支持通过覆写 [isStatusBarPaddingEnabled] 来控制状态栏 padding 开关。
 */
public abstract class BaseAdaptActivity<T extends ViewBinding> extends AppContext<T>
        implements PresenterHost, CustomAdapt {

    @CallSuper
    @Override
    public void onBindingCreated(T binding, Bundle savedInstanceState) {
        // Throws if binding is null, before any padding is applied.
        Intrinsics.checkNotNullParameter(binding, StringLookup.lookupString(""));
        if (isStatusBarPaddingEnabled()) {
            StatusBarPadder.applyStatusBarPadding(binding);
        }
    }

    /** 是否自动为顶层 View 添加状态栏高度的 padding。默认为 true。 */
    public boolean isStatusBarPaddingEnabled() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth true, AutoSize scales layouts so that the screen width maps to 360
        // dp, and a 180 dp view then fills half the width.
        return 360.0f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
}
