/*
 * Activity base that builds its content from a ViewBinding. onCreate calls onPreCreate before
 * super.onCreate, then inflates the binding, sets its root as the content view and passes it to
 * onBindingCreated. Subclasses supply the inflation and the post-binding setup, and binding stays
 * null until onCreate has inflated it.
 */
package ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

/**
 * View Binding 版 Activity 基类
 */
public abstract class BaseBindingActivity<T extends ViewBinding> extends AppCompatActivity {

    /**
     * Null until onCreate runs, so getBinding throws if called earlier.
     */
    public T binding;

    @NonNull
    public abstract T inflateBinding(@NonNull LayoutInflater layoutInflater);

    public abstract void onBindingCreated(@NonNull T binding, @Nullable Bundle savedInstanceState);

    public void onPreCreate(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 第一步：预创建回调（此时 binding 尚未创建）
        onPreCreate(savedInstanceState);

        // 第二步：super.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState);

        // 第三步：创建并绑定 binding（供后续回调使用）
        binding = inflateBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        // Called only after setContentView, so subclasses see attached views and an already
        // assigned binding field.
        onBindingCreated(binding, savedInstanceState);
    }

    @NonNull
    public T getBinding() {
        // Throws NullPointerException when called before onCreate assigns the binding, for example
        // from onPreCreate.
        return Objects.requireNonNull(binding);
    }
}
