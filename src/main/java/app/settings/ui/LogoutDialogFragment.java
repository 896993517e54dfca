/*
 * Shows a full-width confirmation dialog anchored to the bottom of the screen, with two text
 * buttons. Each button dismisses the dialog and then passes the click on to a listener the caller
 * supplied. onCreateView styles the dialog window before it inflates the layout, and onViewCreated
 * wires the buttons through a lazy id-to-view cache. onDestroyView empties that cache so views
 * from a destroyed hierarchy are not handed out later. Callers create the dialog through
 * Companion.newInstance, and the listener fields are read only when a button is clicked.
 */
package app.settings.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bytedance.sdk.openadsdk.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.camera.home.ResourceIds;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 登出确认对话框
 */
public final class LogoutDialogFragment extends DialogFragment {

    /**
     * The click lambda reads this field when the logout button is tapped, not when it is wired, so
     * a listener set after onViewCreated still takes effect; when it is null the tap only
     * dismisses the dialog.
     */
    @Nullable
    public View.OnClickListener logoutListener;
    @Nullable
    public View.OnClickListener thinkAgainListener;
    
    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * 创建视图
     */
    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 禁用DialogFragment默认的标题栏
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(1);
        }
        
        // 针对普通弹窗的窗口设置
        Dialog dialog1 = getDialog();
        // Without a window there is nothing to style, so nothing is inflated and the dialog shows
        // no content.
        Window window = dialog1 == null ? null : dialog1.getWindow();
        if (window == null) {
            return null;
        } else {
            // Removing the decor padding lets the MATCH_PARENT width below reach both screen
            // edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 使用BottomSheetDialog动画
            layoutParams.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
            
            // 设置宽度为全屏
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            // Colour 0 is fully transparent, so only the inflated layout's own background is
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // The attributes object is edited in place and only takes effect once it is written
            // back to the window here.
            window.setAttributes(layoutParams);
            
            // 设置不可取消
            Dialog dialog2 = getDialog();
            // Together with the next block, the back key and touches outside cannot close the
            // dialog, so it closes only through one of its two buttons.
            if (dialog2 != null) {
                dialog2.setCancelable(false);
            }
            
            Dialog dialog3 = getDialog();
            if (dialog3 != null) {
                dialog3.setCanceledOnTouchOutside(false);
            }
            
            return inflater.inflate(getLayoutId(), container, false);
        }
    }

    /**
     * 视图创建完成后的回调
     */
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 使用 getCachedView 获取视图并设置点击事件
        TextView tvThinkAgain = (TextView) getCachedView(ResourceIds.tvThinkAgain);
        if (tvThinkAgain != null) {
            // The dismiss allows state loss, so it does not throw if the host has already saved
            // its state; the listener runs after the dismiss has been requested.
            tvThinkAgain.setOnClickListener(v -> {
                // 取消登出
                dismissAllowingStateLoss();
                if (thinkAgainListener != null) {
                    thinkAgainListener.onClick(v);
                }
            });
        }

        TextView tvLogout = (TextView) getCachedView(ResourceIds.tvLogout);
        if (tvLogout != null) {
            tvLogout.setOnClickListener(v -> {
                // 执行登出
                dismissAllowingStateLoss();
                if (logoutListener != null) {
                    logoutListener.onClick(v);
                }
            });
        }
    }
    
    /**
     * 设置登出监听器
     */
    public final void setLogoutListener(@Nullable View.OnClickListener listener) {
        logoutListener = listener;
    }
    
    /**
     * 设置再想想监听器
     */
    public final void setThinkAgainListener(@Nullable View.OnClickListener listener) {
        thinkAgainListener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Maps view ids to views found under the current root, in insertion order; entries stay until
     * clearViewCache runs in onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * 获取缓存的视图
     */
    @Nullable
    public View getCachedView(int id) {
        // Checks the cache first, then calls findViewById on the current root view and stores any
        // hit so later calls skip the tree search; misses are not cached, so a null is looked up
        // again on each call, and null comes back before the view exists.
        View cachedView = viewCache.get(id);
        if (cachedView == null) {
            View view = this.getView();
            if (view != null) {
                cachedView = view.findViewById(id);
                if (cachedView != null) {
                    viewCache.put(id, cachedView);
                }
            }
        }
        return cachedView;
    }

    /**
     * 清除视图缓存
     */
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * 获取布局ID
     */
    public final int getLayoutId() {
        return R.layout.act_mine_setting_bottom_sheet_logout_account;
    }

    /**
     * 伴生对象，提供静态创建方法
     */
    public static final class Companion {
        public Companion() {
        }

        @NotNull
        public final LogoutDialogFragment newInstance() {
            return new LogoutDialogFragment();
        }

        /**
         * This is the marker-taking constructor used to build the static Companion instance, and
         * it only delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
