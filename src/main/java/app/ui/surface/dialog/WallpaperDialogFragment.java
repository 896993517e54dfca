/*
 * Bottom-anchored dialog with three choices, lock screen, wallpaper or both. Each choice dismisses
 * the dialog and then runs the matching callback set by the caller. onActivityCreated stretches
 * the window to full width at the bottom with a transparent background. onViewCreated wires the
 * three buttons through findCachedView, and onDestroyView empties that cache.
 */
package app.ui.surface.dialog;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedHashMap;
import java.util.Map;

import app.camera.home.ResourceIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WallpaperDialogFragment extends DialogFragment {

    /**
     * Set through the setters before showing. These are plain fields, so an instance recreated by
     * the system has them null, and a click then only dismisses.
     */
    public Function0<Unit> bothCallback;
    public Function0<Unit> wallpaperCallback;
    public Function0<Unit> lockCallback;

    /**
     * Maps a view id to its found view. It is cleared in onDestroyView so a new view hierarchy
     * never gets stale views.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public final void setBothCallback(Function0<Unit> callback) {
        this.bothCallback = callback;
    }

    public final void setWallpaperCallback(Function0<Unit> callback) {
        this.wallpaperCallback = callback;
    }

    public final void setLockCallback(Function0<Unit> callback) {
        this.lockCallback = callback;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the dialog or its window is missing, the default window layout is kept.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (params == null) {
            return;
        }

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        // The edited params take effect only once they are written back with setAttributes.
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131558836, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvLockScreen = (TextView) findCachedView(ResourceIds.tv_set_lock_screen);
        tvLockScreen.setOnClickListener(this::onSetLockScreenClick);
        TextView tvWallpaper = (TextView) findCachedView(ResourceIds.tv_set_as_wallpaper);
        tvWallpaper.setOnClickListener(this::onSetWallpaperClick);
        TextView tvBoth = (TextView) findCachedView(ResourceIds.tv_set_both);
        tvBoth.setOnClickListener(this::onSetBothClick);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A second show on an instance that is already added is ignored, since adding the same
        // fragment twice throws IllegalStateException.
        if (isAdded()) {
            return;
        }

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // commitAllowingStateLoss does not throw when the host has already saved its state, though
        // the addition may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void onSetWallpaperClick(View view) {
        // Dismissal is requested first, so the callback runs while the dialog is closing; all
        // three click handlers keep this order.
        dismissAllowingStateLoss();
        if (this.wallpaperCallback != null) {
            this.wallpaperCallback.invoke();
        }
    }

    private void onSetLockScreenClick(View view) {
        dismissAllowingStateLoss();
        if (this.lockCallback != null) {
            this.lockCallback.invoke();
        }
    }

    private void onSetBothClick(View view) {
        dismissAllowingStateLoss();
        if (this.bothCallback != null) {
            this.bothCallback.invoke();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Clears the cache of found views.
     */
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Finds view by id or returns null if layout is not valid to perform search.
     *
     * @param id of view to search
     * @return found view or null
     */
    public View findCachedView(int id) {
        View view = this.viewCache.get(id);
        if (view == null) {
            // Before onCreateView or after the view is destroyed, getView is null and this returns
            // null. An id that is not found is not cached, so later calls search again.
            if (this.getView() != null) {
                view = this.getView().findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                }
            }
        }
        return view;
    }
}
