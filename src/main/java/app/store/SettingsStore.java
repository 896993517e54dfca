/*
 * Reads and writes key/value pairs through the ContentResolver at DbProvider.getBalanceUri.
 * loadValue returns the value column of the first row that matches a key. storeValue accepts a
 * value only when its runtime class's simple name matches one of the looked-up names, and then
 * inserts it as text. saveKeyValue stores a string under KEY_VALUE. The nested IndexSchema builds
 * the index that CacheOpenHelper creates.
 */
package app.store;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.n.account.core.data.DbProvider;

import app.camera.home.StringLookup;

import app.sdk.core.RequestUtils;

public class SettingsStore {
    public static final String KEY_VALUE = StringLookup.lookupString("");

    static {
        StringLookup.lookupString("");
        StringLookup.lookupString("");
    }

    /**
     * Returns null when the query gives no cursor or no rows, or when reading throws; rows after
     * the first are ignored.
     */
    public static String loadValue(Context context, String key) {
        Cursor q;
        ContentResolver contentResolver = context.getContentResolver();

        Uri uri=  DbProvider.getBalanceUri(context);
        // The key is bound as the only selection argument, so it is never spliced into the SQL
        // text.
        q = contentResolver.query(uri, null, StringLookup.lookupString(""), new String[]{key}, null);
        String val = null;
        if (q != null) {
            try {
                if (q.moveToFirst()) {
                    val = q.getString(q.getColumnIndex(StringLookup.lookupString("")));
                }
            } catch (Exception e) {
            } finally {
                // Closed in finally whether the read succeeded or threw.
                RequestUtils.closeCursor(q);
            }
        }
        return val;
    }

    /**
     * The value must be non-null: getClass runs outside the try, so a null value throws instead of
     * returning false.
     */
    public static <T> boolean storeValue(Context context, String key, T value) {
        ContentValues v = new ContentValues(2);
        String col_key = StringLookup.lookupString("");
        v.put(col_key, key);

        // Only the simple class name counts, so a subclass with a different simple name is
        // rejected, even when its parent's name is accepted.
        String t = value.getClass().getSimpleName();

        // Only values of the supported types are stored.
        switch (t.hashCode()) {
            // The hash only narrows the choice. The equals check confirms the name, so a different
            // name with the same hash still returns false.
            case 67973692:
                if (!t.equals(StringLookup.lookupString(""))) {
                    return false;
                }
                break;
            case 1729365000:
                if (!t.equals(StringLookup.lookupString(""))) {
                    return false;
                }
                break;
            case 2052876273:
                if (!t.equals(StringLookup.lookupString(""))) {
                    return false;
                }
                break;
            case 2374300:
                if (!t.equals(StringLookup.lookupString(""))) {
                    return false;
                }
                break;
            case -1808118735:
                if (!t.equals(StringLookup.lookupString(""))) {
                    return false;
                }
                break;
            case -672261858:
                if (!t.equals(StringLookup.lookupString(""))) {
                    return false;
                }
                break;
            // Any name whose hash matches no case is rejected before anything is inserted.
            default:
                return false;
        }

        String col_value = StringLookup.lookupString("");
        try {
            // Every accepted type is stored as its String.valueOf text; loadValue returns that
            // text, and the caller must parse it back.
            v.put(col_value, String.valueOf(value));
            // A null Uri from insert, or any exception, reports failure as false.
            if (context.getContentResolver().insert(DbProvider.getBalanceUri(context), v) == null) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * The boolean result of storeValue is discarded, so a failed store goes unnoticed here.
     */
    public static void saveKeyValue(Context context, String value) {
        SettingsStore.storeValue(context, KEY_VALUE, value);
    }

    public static class IndexSchema {
        static {
            StringLookup.lookupString("");
            StringLookup.lookupString("");
            StringLookup.lookupString("");
            StringLookup.lookupString("");
        }

        /**
         * Called from onCreate, and from onUpgrade when the old version is below 3.
         */
        public static void createIndexes(SQLiteDatabase sQLiteDatabase) {
            sQLiteDatabase.execSQL(StringLookup.lookupString(""));
        }
    }
}
