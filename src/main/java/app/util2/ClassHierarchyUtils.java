package app.util2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class ClassHierarchyUtils {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * Returns null for null input. The LinkedHashSet keeps discovery order and drops duplicates.
     */
    public static List<Class<?>> getAllInterfaces(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        LinkedHashSet<Class<?>> interfacesFound = new LinkedHashSet<>();
        collectInterfaces(cls, interfacesFound);
        return new ArrayList<>(interfacesFound);
    }
    public static void printError(Throwable e) {
        if (e != null) e.printStackTrace();
    }
    /**
     * Order is depth-first: each direct interface, then its superinterfaces, then the same for
     * each superclass. For an interface, getSuperclass is null, so the loop ends after its own
     * interfaces.
     */
    public static void collectInterfaces(Class<?> cls, HashSet<Class<?>> interfacesFound) {
        while (cls != null) {
            for (final Class<?> i : cls.getInterfaces()) {
                if (!interfacesFound.add(i)) {
                    // Skip: This interface has already been added.
                    // This *can* happen because interfaces can appear in a class hierarchy
                    // more than once (as we traverse superclasses). And because we also walk
                    // each interface hierarchy, we *will* eventually see the same interface
                    // more than once.
                    // Since the "recursive" walk of the interface would have already happened,
                    // it's safe to skip this and continue.
                    continue;
                }
                // Recursively walk up the interface hierarchy from this
                // interface to collect all interfaces it may extend.
                collectInterfaces(i, interfacesFound);
            }
            cls = cls.getSuperclass();
        }
    }
    /**
     * Null and a zero-length sequence both count as empty.
     */
    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
