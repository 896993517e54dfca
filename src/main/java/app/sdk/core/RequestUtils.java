/*
 * Small static helpers for request code: an SDK level test, a cursor close that swallows failures
 * and a check of login type codes.
 */
package app.sdk.core;

import android.database.Cursor;
import android.os.Build;

public final class RequestUtils {
    public static boolean isSdkAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    public static void closeCursor(Cursor cursor) {
        // Null is ignored and any exception from close is discarded, so a finally block can call
        // it without hiding an earlier error.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Whether a login of this type can be made (the types LoginProcess.Factory builds). */
    public static boolean isValidType(int type) {
        // Only the eight listed codes pass; every other value, including 0 and negatives, gives
        // false.
        switch (type) {
            case 3:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 14:
            case 15:
                return true;
            default:
                return false;
        }
    }
}
