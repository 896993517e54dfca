package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import app.cache.page.AppContextHolder;

public final class PermissionUtil {
    /**
     * 2 when granted; 1 when refused and the system would ask again (known from a screen only);
     * 0 when refused otherwise.
     */
    public static int checkPermission(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return 2;
        }
        if (context instanceof Activity && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
            return 1;
        }
        return 0;
    }

    /** The package whose process shows the request screen. */
    public static String getSelfPackage() {
        return AppContextHolder.getContext().getPackageName();
    }

    public static void invokeRequest(Object host, int requestCode, Class<? extends Annotation> marker, String[] permissions) {
        invoke(host, requestCode, marker, permissions);
    }

    public static void invokeCallback(Object host, int requestCode, Class<? extends Annotation> marker, CacheRecord request) {
        invoke(host, requestCode, marker, request);
    }

    /** Calls each of the host's methods that carry the marker with this request code. */
    private static void invoke(Object host, int requestCode, Class<? extends Annotation> marker, Object argument) {
        try {
            for (Method method : host.getClass().getDeclaredMethods()) {
                Annotation mark = method.getAnnotation(marker);
                if (mark != null && (int) marker.getMethod("value").invoke(mark) == requestCode) {
                    method.setAccessible(true);
                    method.invoke(host, argument);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
