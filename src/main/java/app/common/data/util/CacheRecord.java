/*
 * True for null and for an empty collection alike, so callers need no separate null check.
 */
package app.common.data.util;

import java.util.Collection;

public final class CacheRecord {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
