package app.common.util.helper;

import android.widget.Toast;

import app.cache.page.AppContextHolder;
import app.util3.ToastUtils;

/// Short notices shown from anywhere in the app.
public final class CropFragmentBinding {
    public static void showToast(String text) {
        ToastUtils.show(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT);
    }
}
