package ui.base;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.camera.home.StringLookup;
import com.gyf.immersionbar.ImmersionBar;

import kotlin.jvm.internal.Intrinsics;

/**
 * 状态栏 Padding 扩展，用于为 View Binding 的顶层 View 自动应用状态栏高度的 padding。
 */
public final class StatusBarPadder {

    /**
     * 为 binding 的顶层 View 加上状态栏高度的 top padding。
     *
     * @param binding 已经 inflate 的 ViewBinding 实例
     */
    public static final <T extends ViewBinding> void applyStatusBarPadding(T binding) {
        Intrinsics.checkNotNullParameter(binding, StringLookup.lookupString(""));
        View root = binding.getRoot();
        root.setPadding(
                root.getPaddingLeft(),
                root.getPaddingTop() + ImmersionBar.getStatusBarHeight(root.getContext()),
                root.getPaddingRight(),
                root.getPaddingBottom()
        );
    }
}
