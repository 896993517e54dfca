/*
 * Null counts as empty, so callers need no separate null check.
 */
package app.util4;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
