/*
 * Uses reflection to report whether a callback object's own class declares onRenderFail or
 * onRenderSuccess, and keeps each answer in a shared static map keyed by class name, method name
 * and parameter type names. The two callback helpers return false for a null callback and
 * otherwise pass a no-argument lookup to hasDeclaredMethod.
 */
package com.qq.e.comm.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告展示状态回调函数，检查SDK调用者是否覆写了回调函数
 */
public class CallbackMethodChecker {
    /**
     * The map is static, so each result lasts for the life of the class and is never recomputed. A
     * no-argument lookup on pkg.Cb for onRenderFail uses the key pkg.Cb#onRenderFail.
     */
    public static final Map<String, Boolean> checkedMethodCache = new HashMap<String, Boolean>();

    /**
     * 检查是否存在某个方法
     *
     * @param clazz          待检测的类
     * @param methodName     待检测的方法名
     * @param parameterTypes 待检测的方法参数类型数组
     * @return true 声明了此方法；false 未声明此方法
     */
    public static boolean hasDeclaredMethod(Class clazz, String methodName, Class... parameterTypes) {
        String key = "";
        if (clazz != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(clazz.getName()).append("#").append(methodName);
            for (Class t : parameterTypes) {
                sb.append("_").append(t.getName());
            }
            key = sb.toString();
        }
        Boolean checked = checkedMethodCache.get(key);
        if (checked == null) {
            try {
                // getDeclaredMethod sees only methods declared on this exact class, not inherited
                // ones. A callback whose override sits in a superclass is therefore cached and
                // reported as false.
                clazz.getDeclaredMethod(methodName, parameterTypes);
                checkedMethodCache.put(key, true);
                return true;
            } catch (NoSuchMethodException e) {
                checkedMethodCache.put(key, false);
                return false;
            }
        } else {
            return Boolean.TRUE.equals(checked);
        }
    }

    /**
     * 判断调用方是否覆写了onRenderFail()方法
     *
     * @param callback 回调接口实例
     */
    public static boolean hasRenderFailCallback(Object callback) {
        if (callback != null) {
            return hasDeclaredMethod(callback.getClass(), "onRenderFail");
        } else {
            return false;
        }
    }

    /**
     * 判断调用方是否覆写了onRenderSuccess()方法
     *
     * @param callback 回调接口实例
     */
    public static boolean hasRenderSuccessCallback(Object callback) {
        if (callback != null) {
            return hasDeclaredMethod(callback.getClass(), "onRenderSuccess");
        } else {
            return false;
        }
    }
}
