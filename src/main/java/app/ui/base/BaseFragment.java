/*
 * Lets subclasses build their view in setupView by calling inflateRootView or setRootView.
 * onCreateView first stores the inflater and container those calls need, then returns rootView, or
 * falls back to the superclass view when none was set. onDestroyView clears all three fields, so
 * findView returns null once the view is destroyed.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.lifecycle.scope.HostFragment;

public class BaseFragment extends HostFragment {
    public LayoutInflater layoutInflater;
    public ViewGroup container;
    public View rootView;

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getApplicationContext();
    }

    @CallSuper
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        this.container = container;
        // This must come after the two assignments above, because inflateRootView reads
        // layoutInflater and container.
        setupView(savedInstanceState);
        if (rootView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    public void setupView(@Nullable Bundle savedInstanceState) {}

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        container = null;
        layoutInflater = null;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void inflateRootView(@LayoutRes int layoutId) {
        // Passing false for attachToRoot leaves adding the view to the fragment machinery that
        // receives it from onCreateView.
        setRootView(layoutInflater.inflate(layoutId, container, false));
    }

    @Nullable
    public final <T extends View> T findView(@IdRes int id) {
        if (rootView != null) {
            return rootView.findViewById(id);
        } else {
            return null;
        }
    }
}
