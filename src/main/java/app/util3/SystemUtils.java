/*
 * Static platform helpers built on reflection. fixInputMethodLeak clears InputMethodManager fields
 * that still point at a View belonging to a given context. The other methods read a system
 * property through the hidden SystemProperties API or check the OS brand. Reflection failures are
 * caught and turned into a no-op or a default value.
 */
package app.util3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SystemUtils {

    public static void fixInputMethodLeak(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each candidate name is matched against the manager's declared fields ignoring case, and
        // any exception is swallowed per name, so the remaining names are still tried.
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
        Field[] fields = imm.getClass().getDeclaredFields();
        Field f = null;
        boolean isget = false;
        for (int i = 0; i < 4; i++) {
            String param = arr[i];
            try {
                for (Field declaredField : fields) {
                    if (declaredField.getName().toLowerCase().compareTo(param.toLowerCase()) == 0) {
                        f = declaredField;
                        isget = true;
                        break;
                    }
                }
                if (isget) {
                    if (!f.isAccessible()) {
                        f.setAccessible(true);
                    }
                    Object obj_get = f.get(imm);
                    if (obj_get != null && obj_get instanceof View) {
                        View v = (View) obj_get;

                        if (v.getContext() == context) { // 被InputMethodManager持有引用的context是想要目标销毁的
                            f.set(imm, null); // 置空，破坏掉path to gc节点
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    public static String getPlatformVersion() {
        // Returns the empty string when the property is absent or cannot be read.
        return getProperty("hw_sc.build.platform.version", "");
    }

    public static String getProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getDeclaredMethod("get", String.class);
            // SystemProperties.get is static, so the receiver passed to invoke is ignored; an
            // empty result falls back to the default below.
            value = (String) method.invoke(clz, key);
            // 值为空时返回默认值
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            value = defaultValue;
        }
        return value;
    }

    public static boolean isHarmonyOs() {
        boolean isHarmony = false;
        try {
            // If this class is absent, the lookup throws and the method returns false.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildExClass.getMethod("getOsBrand");
            ClassLoader classLoader = buildExClass.getClassLoader();
            // 只认系统类加载器加载的 BuildEx
            if (classLoader != null && classLoader.getParent() == null) {
                isHarmony = "harmony".equals(getOsBrand.invoke(buildExClass));
            }
        } catch (Exception e2) {
        }
        return isHarmony;
    }

}
