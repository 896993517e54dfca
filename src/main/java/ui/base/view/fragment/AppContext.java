/*
 * A Fragment base class that gets its view from a ViewBinding built by the subclass in
 * createBinding. onCreateView stores the binding and returns its root, onViewCreated passes that
 * same binding to onBindingCreated, and onDestroyView drops it. The binding field is non-null only
 * from onCreateView until onDestroyView. Code that may run outside that span should call
 * getBinding and handle null, because requireBinding throws NullPointerException there.
 */
package ui.base.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

/**
 * View Binding 版 Fragment 基类：视图由 createBinding 创建，创建后回调 onBindingCreated，视图销毁时释放 binding。
 */
public abstract class AppContext<T extends ViewBinding> extends Fragment {
    public T binding;

    @NonNull
    public abstract T createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public void onBindingCreated(@NonNull T binding, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onBindingCreated(requireBinding(), savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is destroyed, so a fragment that outlives its view holds no
        // reference to the discarded views; from here until the next onCreateView, getBinding
        // returns null.
        binding = null;
    }

    @Nullable
    public T getBinding() {
        return binding;
    }

    @NonNull
    public T requireBinding() {
        return Objects.requireNonNull(binding);
    }
}
