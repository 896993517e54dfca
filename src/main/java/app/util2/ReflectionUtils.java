/*
 * Reflection helpers: a guarded setAccessible, checks on members and modifiers, and two lookup
 * maps between primitive types and their wrapper classes, built once when the class loads.
 */
package app.util2;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ReflectionUtils {
    /**
     * Returns true only when setAccessible(true) succeeds. The object must be non-null and not yet
     * accessible, and it must be a Member with public modifiers. Its declaring class must have
     * none of the public, protected or private modifiers. A SecurityException yields false, and an
     * object that is not a Member fails the cast with ClassCastException.
     */
    public static boolean trySetAccessible(AccessibleObject accessibleObject) {
        if (accessibleObject == null || accessibleObject.isAccessible()) {
            return false;
        }
        Member member = (Member) accessibleObject;
        if (accessibleObject.isAccessible() ||
                !Modifier.isPublic(member.getModifiers()) ||
                !isPackagePrivate(member.getDeclaringClass().getModifiers()))
        {
            return false;
        }
        try {
            accessibleObject.setAccessible(true);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }
    public static boolean isPublicMember(Member member) {
        // Synthetic members are rejected even when they are public.
        return member != null && Modifier.isPublic(member.getModifiers()) && !member.isSynthetic();
    }
    public static boolean isPackagePrivate(int modifiers) {
        // Masks the three access bits (1|4|2 = 7). For example, modifiers STATIC|FINAL = 24 gives
        // 24 & 7 = 0, so they count as package-private.
        return (modifiers & (Modifier.PUBLIC | Modifier.PROTECTED | Modifier.PRIVATE)) == 0;
    }

    public static final Map<Class<?>, Class<?>> WRAPPER_TO_PRIMITIVE;
    public static final Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER = new HashMap<Class<?>, Class<?>>();
    static {
        PRIMITIVE_TO_WRAPPER.put(Boolean.TYPE, Boolean.class);
        PRIMITIVE_TO_WRAPPER.put(Byte.TYPE, Byte.class);
        PRIMITIVE_TO_WRAPPER.put(Character.TYPE, Character.class);
        PRIMITIVE_TO_WRAPPER.put(Short.TYPE, Short.class);
        PRIMITIVE_TO_WRAPPER.put(Integer.TYPE, Integer.class);
        PRIMITIVE_TO_WRAPPER.put(Long.TYPE, Long.class);
        PRIMITIVE_TO_WRAPPER.put(Double.TYPE, Double.class);
        PRIMITIVE_TO_WRAPPER.put(Float.TYPE, Float.class);
        // void maps to itself. The loop below skips equal pairs, so WRAPPER_TO_PRIMITIVE ends with
        // eight entries and none for void.
        PRIMITIVE_TO_WRAPPER.put(Void.TYPE, Void.TYPE);
        WRAPPER_TO_PRIMITIVE = new HashMap<>();
        // The reverse map is built by inverting PRIMITIVE_TO_WRAPPER, so a pair added above also
        // appears here.
        for (final Class<?> cls : PRIMITIVE_TO_WRAPPER.keySet()) {
            final Class<?> wrapperCls = PRIMITIVE_TO_WRAPPER.get(cls);
            if (!cls.equals(wrapperCls)) {
                WRAPPER_TO_PRIMITIVE.put(wrapperCls, cls);
            }
        }
    }

}
