/*
 * Fragment base that turns resume, pause, hide and user-visible-hint changes into lazy load
 * callbacks. dispatchVisible fires beforeLoad and then onFirstLoad once, or onReload on later
 * shows, and dispatchHidden fires afterHide. The loaded flag turns repeated signals into no-ops.
 * Both dispatches pass down to child LazyFragments, and a child loads only while its LazyFragment
 * parent is loaded.
 */
package ui.base;

import androidx.fragment.app.Fragment;

import app.camera.home.StringLookup;

import kotlin.jvm.internal.Intrinsics;

/**
 * 懒加载 Fragment 基类
 */
public class LazyFragment extends Fragment implements LazyLifecycle {
    /**
     * True until the first successful dispatchVisible, and it decides between onFirstLoad and
     * onReload.
     */
    public boolean firstLoad = true;
    /**
     * Tracks whether the load callbacks have fired since the last hide, and guards both dispatch
     * methods against repeats.
     */
    public boolean loaded = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            dispatchHidden();
        } else {
            dispatchVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchHidden();
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            dispatchVisible();
        } else {
            dispatchHidden();
        }
    }

    public final void dispatchHidden() {
        // Already hidden, so for example onPause after onHiddenChanged(true) does nothing more.
        if (!loaded) return;
        loaded = false;
        afterHide();
        dispatchChildrenHidden();
    }

    public final void dispatchVisible() {
        Fragment parent = getParentFragment();
        // A child cannot load while its lazy parent is unloaded, and it is retried when the parent
        // calls dispatchChildrenVisible after loading.
        if (parent != null && parent instanceof LazyFragment) {
            if (!((LazyFragment) parent).isLoaded()) return;
        }
        // All four conditions must hold. After onResume with the hint still false nothing loads,
        // and a later setUserVisibleHint(true) triggers the load.
        if (isResumed() && !isHidden() && getUserVisibleHint() && !loaded) {
            // Set before the callbacks and the child dispatch, so children checking isLoaded on
            // this parent pass and re-entrant calls are ignored.
            loaded = true;
            beforeLoad();
            if (firstLoad) {
                firstLoad = false;
                onFirstLoad();
            } else {
                onReload();
            }
            dispatchChildrenVisible();
        }
    }

    public final void dispatchChildrenVisible() {
        Iterable<Fragment> fragments = getChildFragmentManager().getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, StringLookup.lookupString(""));
        for (Fragment fragment : fragments) {
            if (fragment instanceof LazyFragment) {
                ((LazyFragment) fragment).dispatchVisible();
            }
        }
    }

    public final void dispatchChildrenHidden() {
        Iterable<Fragment> fragments = getChildFragmentManager().getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, StringLookup.lookupString(""));
        for (Fragment fragment : fragments) {
            if (fragment instanceof LazyFragment) {
                ((LazyFragment) fragment).dispatchHidden();
            }
        }
    }

    // region 默认实现（子类可覆写，委托给 LazyHooks）

    public void onFirstLoad() {
        LazyLifecycle.LazyHooks.onFirstLoad(this);
    }

    public void onReload() {
        LazyLifecycle.LazyHooks.onReload(this);
    }

    public void beforeLoad() {
        LazyLifecycle.LazyHooks.onBeforeLoad(this);
    }

    public void afterHide() {
        LazyLifecycle.LazyHooks.onHidden(this);
    }

    // endregion

    public boolean isLoaded() {
        return loaded;
    }
}
