/*
 * Serves a content provider over a SQLite database opened through CacheOpenHelper, with three URI
 * codes that resolve to table names. onCreate registers the paths on the shared static matcher.
 * Every create, read, update or delete call then resolves its table through getTableName, creates
 * the helper lazily and runs against the writable database. One table is mirrored in an in-memory
 * key-to-value map: inserts write into it, deletes remove from it, and query answers that table's
 * lookups from the map. Failures are swallowed and reported as -1 or null.
 */
package org.n.account.core.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

import app.camera.home.StringLookup;

import app.store.CacheOpenHelper;
import app.sdk.core.RequestUtils;

public class DbProvider extends ContentProvider {
    public static volatile Boolean instance;

    /**
     * Static and shared by every provider instance; until onCreate registers paths, match returns
     * NO_MATCH, which getTableName sends to its default table.
     */
    public static final UriMatcher uriMatcher;

    static {
        StringLookup.decode("");
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    /**
     * Appends one path segment per code to the base URI. Codes 0, 1 and 2 are the getters below,
     * and any other code takes the default segment; for example, getBalanceUri passes 2 and gets
     * the base URI plus the case-2 segment.
     */
    public static Uri buildUri(Context context, int uriCode) {
        Uri uri = getBaseUri(context);
        switch (uriCode) {
            case 1:
                uri = Uri.withAppendedPath(uri, StringLookup.decode(""));
                break;
            case 0:
                uri = Uri.withAppendedPath(uri, StringLookup.decode(""));
                break;
            case 2:
                uri = Uri.withAppendedPath(uri, StringLookup.decode(""));
                break;
            default:
                uri = Uri.withAppendedPath(uri, StringLookup.decode(""));
                break;
        }
        return uri;
    }

    public static Uri getCacheUri(Context context) {
        return buildUri(context, 1);
    }

    public static Uri getAccountUri(Context context) {
        return buildUri(context, 0);
    }

    public static Uri getBalanceUri(Context context) {
        return buildUri(context, 2);
    }

    public static Uri getBaseUri(Context context) {
        final String authority = getAuthority(context);
        Uri uri = Uri.parse(StringLookup.decode("") + authority);
        return uri;

    }

    /**
     * The package name plus a fixed suffix, so the authority differs per installed package;
     * onCreate registers its paths under this same value.
     */
    public static String getAuthority(Context context) {
        final String packageName = context.getPackageName();
        final String authority = packageName + StringLookup.decode("");
        return authority;
    }

    /**
     * Filled lazily by loadCache, which reads only while the map is empty; access goes through the
     * synchronized delete, insert and query.
     */
    public HashMap<String, String> cache = new HashMap<String, String>();
    /**
     * Created on first use by ensureDbHelper rather than in onCreate.
     */
    public SQLiteOpenHelper dbHelper = null;

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        final String tableName = getTableName(uri);

        // Holds the deleted row count, or -1 if any step throws.
        int nRet = -1;
        try {
            ensureDbHelper();

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            nRet = db.delete(tableName, selection, selectionArgs);

            // For the mirrored table, the first selection argument is taken as the key to drop.
            final boolean waitting = TextUtils.equals(tableName, StringLookup.decode(""));
            if (waitting) {
                if (null != selectionArgs && selectionArgs.length >= 1) {
                    String username = selectionArgs[0];
                    if (null != cache) {
                        cache.remove(username);
                    }

                    // loadCache rereads the table only if the map is now empty, so this reloads
                    // only when the removed key was the last entry.
                    loadCache(db, uri);
                }
                else {
                    // A delete with no arguments clears the whole map, and the next access
                    // rebuilds it from the table.
                    if (null != cache) {
                        cache.clear();
                    }
                }
            }
        }
        catch (Exception e) {
            nRet = -1;
        }
        return nRet;
    }

    @Override
    public String getType(Uri uri) {
        // Returns one fixed type whatever the URI.
        return StringLookup.decode("");
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues v) {
        final String tableName = getTableName(uri);

        try {
            ensureDbHelper();
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            final int urimatch = uriMatcher.match(uri);

            // the key-value table is mirrored in memory
            if (urimatch == 2) {
                // String.valueOf turns a missing value into the text "null" rather than failing.
                String _key = String.valueOf(v.get(StringLookup.decode("")));
                String _val = String.valueOf(v.get(StringLookup.decode("")));
                // The existing rows are loaded before putting the new entry; otherwise the map
                // would hold only that entry, and loadCache, which reads only into an empty map,
                // would never pick up the rest.
                if (null == cache || cache.isEmpty()) {
                    loadCache(db, uri);
                }

                cache.put(_key, _val);
            }

            // INSERT into TABLE
            long ret = db.replaceOrThrow(tableName, null, v);
            // replaceOrThrow returns -1 on failure; on success the row id is appended to the
            // account URI whichever table was written.
            if (ret < 0) uri = null;
            else {
                uri = Uri.withAppendedPath(getAccountUri(getContext()), String.valueOf(ret));
            }
        }
        catch (Exception e) {
            uri = null;
        }

        return uri;
    }

    @Override
    public boolean onCreate() {
        final Context context = getContext();
        final String authority = getAuthority(context);

        // The codes 0, 1 and 2 here are the same ones buildUri and getTableName switch on.
        uriMatcher.addURI(authority, StringLookup.decode(""), 0);
        uriMatcher.addURI(authority, StringLookup.decode(""), 1);
        uriMatcher.addURI(authority, StringLookup.decode(""), 2);
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = null;
        final String tableName = getTableName(uri);
        if (tableName.equals(StringLookup.decode(""))) {
            try {
                ensureDbHelper();

                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Fills the map on first use so the lookup below can see every stored row.
                loadCache(db, uri);

                String username = null;
                if (null != selectionArgs && selectionArgs.length >= 1) {
                    username = selectionArgs[0];

                    final String VALUE = StringLookup.decode("");
                    final String[] columns = new String[] { VALUE };
                    // A missing key yields a single row holding null rather than an empty cursor;
                    // for example, selectionArgs {"k"} gives one row [cache.get("k")].
                    String value = cache.get(username);
                    MatrixCursor cr = new MatrixCursor(columns);
                    cr.addRow(new Object[] { value });
                    return cr;
                }
            }
            catch (Exception e) {
                c = null;
            }
        }
        else {
            try {
                ensureDbHelper();
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // The returned cursor is left open; the caller owns and closes it.
                c = db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
            }
            catch (Exception e) {
                c = null;
            }
        }
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues v, String selection, String[] selectionArgs) {
        final String tableName = getTableName(uri);
        // Holds the updated row count, or -1 if any step throws.
        int nRet = -1;
        try {
            ensureDbHelper();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            nRet = db.update(tableName, v, selection, selectionArgs);
        }
        catch (Exception e) {
            nRet = -1;
        }
        return nRet;
    }

    public final void loadCache(SQLiteDatabase db, Uri uri) {
        if (null == cache) {
            cache = new HashMap<String, String>();
        }
        if (cache.isEmpty()) {
            final String tableName = getTableName(uri);
            // Reads every row of the table the URI resolves to, taking two columns by name.
            Cursor c = db.query(tableName, null, null, null, null, null, null);
            if (null != c) {
                try {
                    // If a column is missing, getColumnIndex gives -1 and getString throws; the
                    // catch below keeps whatever rows were already added.
                    if (c.moveToFirst()) {
                        do {
                            final String cacheKey = c.getString(c.getColumnIndex(StringLookup.decode("")));
                            final String cacheValue = c.getString(c.getColumnIndex(StringLookup.decode("")));
                            cache.put(cacheKey, cacheValue);
                        } while (c.moveToNext());
                    }
                }
                catch (Exception e) {
                    // ignore
                }
                finally {
                    // Runs on both success and failure, so the cursor is closed either way.
                    RequestUtils.closeCursor(c);
                }
            }
        }
    }

    public final synchronized void ensureDbHelper() {
        if (null == dbHelper) {
            dbHelper = new CacheOpenHelper(getContext());
        }
    }

    public final String getTableName(Uri uri) {
        String table;

        final int urimatch = uriMatcher.match(uri);
        // Codes 2 and 1 each name their own table, while code 0 and NO_MATCH share the default.
        switch (urimatch) {
            case 2:
                table = StringLookup.decode("");
                break;
            case 1:
                table = StringLookup.decode("");
                break;
            default:
                table = StringLookup.decode("");
                break;
        }
        return table;
    }
}
