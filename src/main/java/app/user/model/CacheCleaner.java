/*
 * Shows a full-width confirmation dialog anchored to the bottom, with two text buttons that
 * dismiss it and then run the logout or think-again listener. onCreateView sets up the window and
 * inflates the layout from getLayoutRes. onViewCreated wires the buttons through findCachedView,
 * and onDestroyView empties the view cache so a later view gets no stale references. Back presses
 * and outside touches do not close it.
 */
package app.user.model;

import android.app.Dialog;
import android.graphics.Color;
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

import java.util.LinkedHashMap;
import java.util.Map;

/** 注销账号确认弹窗 **/
public final class CacheCleaner extends DialogFragment {
    /**
     * newInstance returns a plain instance with no arguments. Listeners must be set on it before a
     * button is tapped, since with a null listener a tap only dismisses the dialog.
     */
    public static final Companion Companion = new Companion();
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public View.OnClickListener logoutListener;
    public View.OnClickListener thinkAgainListener;

    public final static class Companion {
        public Companion() {
        }

        public final CacheCleaner newInstance() {
            return new CacheCleaner();
        }

    }

    public final void setLogoutListener(View.OnClickListener listener) {
        logoutListener = listener;
    }

    public final int getLayoutRes() {
        return Layouts.dialog_cancelation_account;
    }

    /**
     * 初始化 DialogFragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The title feature is requested before any content is inflated, which Android
            // requires for requestWindowFeature.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            // Without a window, nothing is inflated and null is returned, so onViewCreated is not
            // called and no buttons are wired.
            return null;
        }
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = Styles.Animation_Design_BottomSheetDialog;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog spans the screen width and is as
        // tall as its content. It is pinned to the bottom with a transparent window background, so
        // only the layout itself shows.
        params.width = -1;
        params.height = -2;
        params.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            // With cancelable and outside-touch cancel both off, the dialog stays until a button
            // is tapped or other code dismisses it.
            dialog2.setCancelable(false);
        }
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            dialog3.setCanceledOnTouchOutside(false);
        }
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both buttons are wired only if the inflated layout has TextViews with these ids; a
        // missing or non-TextView view leaves that action unconnected.
        View thinkAgain = findCachedView(Ids.tvThinkAgain);
        TextView tvThinkAgain = thinkAgain instanceof TextView ? (TextView) thinkAgain : null;
        // 重新思考
        if (tvThinkAgain != null) {
            tvThinkAgain.setOnClickListener(v -> {
                // dismissAllowingStateLoss avoids the exception that dismiss() throws after the
                // host's state is saved. The dialog is dismissed before the listener runs.
                dismissAllowingStateLoss();
                if (thinkAgainListener != null) {
                    thinkAgainListener.onClick(v);
                }
            });
        }
        View logout = findCachedView(Ids.tvLogout);
        TextView tvLogout = logout instanceof TextView ? (TextView) logout : null;// 注销
        if (tvLogout != null) {
            tvLogout.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                if (logoutListener != null) {
                    logoutListener.onClick(v);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this clear, a recreated view would be handed the old, detached views still held
        // in the cache.
        clearViewCache();
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Looks up the id in the cache first, then in the current root view, and stores only views it
     * finds. It returns null when there is no view yet or the id is absent, and such misses are
     * retried on the next call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
