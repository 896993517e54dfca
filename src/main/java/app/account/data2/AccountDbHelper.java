/*
 * Keeps a single locally stored account in step with the login backend. Records are read from a
 * content provider through the balance URI, built from server JSON and cookies, refreshed or
 * logged out over the network through RequestHelper, and wiped on demand. Every method is static,
 * and the methods share the Boolean in DbProvider.instance. isAccountPresent fills it as a cached
 * answer, and deleteAccountData and logoutAccount reset it to null so the next check queries the
 * provider again.
 */
package app.account.data2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;
import org.n.account.core.data.DbProvider;

import app.camera.home.StringLookup;

import client.account.sdk.net.base.AccountCallback;
import app.account.data.AccountRecord;
import app.account.data.AccountRecordStore;
import app.account.sdk.login.error.ApiException;
import app.login.core.LoginCallback;
import app.login.core.LoginProcess;
import app.login.flow.RequestHelper;
import app.account.sdk.core.session.SessionManager;
import app.account.sdk.core.store.AccountPrefs;
import app.account.sdk.core.store.CacheCleaner;
import app.sdk.core.RequestUtils;

public class AccountDbHelper {

    static {
        // Runs once when the class is first loaded, before any method below, and its return value
        // is discarded.
        StringLookup.lookupString("");
    }

    /**
     * A null context returns without clearing anything. Otherwise the steps run in order, and the
     * first exception silently skips every step after it, so the preferences or table deletes may
     * be left in place.
     */
    public static void deleteAccountData(Context context) {
        if (context == null) {
            return;
        }
        try {
            // Setting the cached presence flag to null forces the next isAccountPresent call to
            // query the provider instead of returning an answer from before the wipe.
            DbProvider.instance = null;
            SessionManager.getInstance().reset();
            CacheCleaner.clean(context, "");
            AccountRecordStore.clearRecords(context);             // AccountRecordStore cleanup
            // Clear balance data
            Uri balanceUri = DbProvider.getBalanceUri(context);
            // A null selection and null arguments delete every row the balance URI matches.
            context.getApplicationContext().getContentResolver().delete(balanceUri, null, null);
            // Clear Preferences
            AccountPrefs.remove(context, StringLookup.lookupString(""));
            // Clear the tables of each local database whose file exists
            if (context.getDatabasePath(StringLookup.lookupString("")).exists()) {
                // Each delete targets a child path appended to the account URI, removing all rows
                // that path matches.
                Uri accountUri = getAccountUri(context);
                context.getContentResolver().delete(Uri.withAppendedPath(accountUri, StringLookup.lookupString("")), null, null);
                context.getContentResolver().delete(Uri.withAppendedPath(accountUri, StringLookup.lookupString("")), null, null);
                context.getContentResolver().delete(Uri.withAppendedPath(accountUri, StringLookup.lookupString("")), null, null);
                context.getContentResolver().delete(Uri.withAppendedPath(accountUri, StringLookup.lookupString("")), null, null);
                context.getContentResolver().delete(Uri.withAppendedPath(accountUri, StringLookup.lookupString("")), null, null);
            }
            if (context.getDatabasePath(StringLookup.lookupString("")).exists()) {
                // This base URI is assembled from a prefix, the package name and a suffix, rather
                // than from getAuthority.
                Uri basePath = Uri.parse(StringLookup.lookupString("") + context.getPackageName()
                        + StringLookup.lookupString(""));
                context.getContentResolver().delete(Uri.withAppendedPath(basePath, StringLookup.lookupString("")), null, null);
                context.getContentResolver().delete(Uri.withAppendedPath(basePath, StringLookup.lookupString("")), null, null);
            }
        } catch (Exception ignored) {
        }
    }

    public static String getAuthority(Context context) {
        // The authority is tied to the running package name, so each app that embeds this code
        // gets its own provider authority.
        return context.getPackageName() + StringLookup.lookupString("");
    }


    /**
     * Get account URI.
     */
    public static Uri getAccountUri(Context context) {
        // deleteAccountData appends table paths to this URI.
        String authority = getAuthority(context);
        return Uri.parse(StringLookup.lookupString("") + authority);
    }

    public static void startLogin(Context context, final LoginCallback callback) {
        // The method returns without touching the callback when the platform check fails or when
        // an account is already stored, so callers must not wait on it in those cases.
        if (RequestUtils.isSdkAtLeast(11)) {
            // Skip if an account is already stored
            if (queryAccount(context) != null) {
                return;
            }
            try {
                // An ApiException from creating or starting the process is printed and swallowed,
                // and the callback is never told.
                LoginProcess loginProcess = LoginProcess.Factory.create(context, 11);
                loginProcess.start(callback);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
    }

    public static AccountRecord queryAccount(Context context) {
        // Only the first matching row is read, and the selection has no arguments.
        Cursor cursor = context.getContentResolver().query(DbProvider.getBalanceUri(context), null,
                StringLookup.lookupString(""), null, null);
        AccountRecord result = null;
        if (cursor != null) {
            try {
                // Any exception while reading the row leaves result null, and the cursor is closed
                // in finally on every path.
                if (cursor.moveToFirst()) {
                    result = readRecord(cursor);
                }
            } catch (Exception ignored) {
            } finally {
                RequestUtils.closeCursor(cursor);
            }
        }
        return result;
    }

    /**
     * Read account record from cursor.
     */
    public static AccountRecord readRecord(Cursor cursor) {
        // The caller must have already moved the cursor onto a row. getColumnIndex returns -1 for
        // an absent column, and queryAccount catches anything thrown here and returns null.
        AccountRecord record = new AccountRecord();
        record.userName = cursor.getString(cursor.getColumnIndex(StringLookup.lookupString("")));
        record.nickName = cursor.getString(cursor.getColumnIndex(StringLookup.lookupString("")));
        record.loginType = cursor.getInt(cursor.getColumnIndex(StringLookup.lookupString("")));
        record.phoneNumber = cursor.getString(cursor.getColumnIndex(StringLookup.lookupString("")));
        record.realName = cursor.getString(cursor.getColumnIndex(StringLookup.lookupString("")));
        record.serviceToken = cursor.getString(cursor.getColumnIndex(StringLookup.lookupString("")));
        record.region = cursor.getString(cursor.getColumnIndex(StringLookup.lookupString("")));

        record.channel = cursor.getInt(cursor.getColumnIndex(StringLookup.lookupString("")));
        record.status = cursor.getInt(cursor.getColumnIndex(StringLookup.lookupString("")));

        record.secret = cursor.getString(cursor.getColumnIndex(StringLookup.lookupString("")));

        record.id = cursor.getLong(cursor.getColumnIndex(StringLookup.lookupString("")));
        record.sessionId = cursor.getString(cursor.getColumnIndex(StringLookup.lookupString("")));
        record.token = cursor.getString(cursor.getColumnIndex(StringLookup.lookupString("")));
        record.expireTime = cursor.getLong(cursor.getColumnIndex(StringLookup.lookupString("")));
        record.userInfo = cursor.getString(cursor.getColumnIndex(StringLookup.lookupString("")));
        record.cookie = cursor.getString(cursor.getColumnIndex(StringLookup.lookupString("")));
        return record;
    }

    /**
     * Load the account when the stored one has no cookie, and save the result.
     */
    public static void syncAccount(final Context context, final AccountCallback<AccountRecord> callback) {
        // No stored account, or a non-null cookie, ends the method with no callback events. An
        // empty cookie string still counts as present.
        AccountRecord account = queryAccount(context);
        if (account == null) {
            return;
        }
        // If cookie exists, no need to fetch
        if (account.cookie != null) {
            return;
        }

        // The wrapper forwards each event to the caller's callback, and each forward is skipped
        // when that callback is null.
        RequestHelper helper = new RequestHelper(context);
        helper.refresh(new AccountCallback<AccountRecord>() {
            @Override
            public void onFinish() {
                if (callback != null) callback.onFinish();
            }

            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onError(int statusCode, String msg) {
                if (callback != null) callback.onError(statusCode, msg);
            }

            @Override
            public void onSuccess(AccountRecord record) {
                // Save the loaded record
                record.save(context, true);
                // The caller's onSuccess runs only after save has returned.
                if (callback != null) callback.onSuccess(record);
            }
        });
    }

    /**
     * Unlike deleteAccountData, this keeps the account rows and only writes 0 into one column of
     * the rows matching the selection. If any of the first four steps throws, only the preference
     * is removed and the update is skipped.
     */
    public static void logoutAccount(Context context) {
        ContentValues values;
        try {
            DbProvider.instance = null;
            AccountRecordStore.clearRecords(context);
            SessionManager.getInstance().reset();
            CacheCleaner.clean(context, "");
            values = new ContentValues();
        } catch (Exception e) {
            // Clear Preferences
            AccountPrefs.remove(context, StringLookup.lookupString(""));
            return;
        }
        String key = StringLookup.lookupString("");
        try {
            values.put(key, 0);
            // A failed update is ignored, and the preference below is still removed.
            context.getApplicationContext().getContentResolver().update(DbProvider.getBalanceUri(context), values, StringLookup.lookupString(""), null);
        } catch (Exception ignored) {
        }
        // Clear Preferences
        AccountPrefs.remove(context, StringLookup.lookupString(""));
    }

    /**
     * DbProvider.instance acts as a three-state cache, where null means unknown. For example, if
     * the first call finds a matching row it stores true, and later calls return true without
     * querying until a wipe or logout resets it. An exception stores null, so the call returns
     * false and the next call queries again.
     */
    public static boolean isAccountPresent(Context context) {
        if (DbProvider.instance == null) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(DbProvider.getBalanceUri(context), null, StringLookup.lookupString(""), null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    DbProvider.instance = true;
                } else {
                    DbProvider.instance = false;
                }
            } catch (Exception e) {
                DbProvider.instance = null;
            } finally {
                RequestUtils.closeCursor(cursor);
            }
        }
        // An unknown state is reported as absent.
        return (DbProvider.instance == null ? false : DbProvider.instance.booleanValue());
    }

    public static void logout(final Context context, final AccountCallback<String> callback) {
        // The record is read before logoutAccount changes the stored row and is then handed to
        // sendToken. It is null if nothing is stored.
        final AccountRecord account = queryAccount(context);

        // Local state is cleared before the network request starts, so it is gone even if
        // sendToken reports an error.
        logoutAccount(context);

        RequestHelper helper = new RequestHelper(context);
        helper.sendToken(account, new AccountCallback<String>() {
            @Override
            public void onFinish() {
                if (callback != null) callback.onFinish();
            }

            @Override
            public void onStart() {
                if (callback != null) callback.onStart();
            }

            @Override
            public void onError(int statusCode, String msg) {
                if (callback != null) callback.onError(statusCode, msg);
            }

            @Override
            public void onSuccess(String result) {
                if (callback != null) callback.onSuccess(result);
            }
        });
    }

    /**
     * Every failure returns null. That covers a missing account object, a missing required string,
     * a non-numeric value in the checked field, and an unparsable expiry.
     */
    public static AccountRecord parseAccount(Context context, JSONObject response, Map<String, String> cookieMap, int accountType) {

        try {
            AccountRecord record = new AccountRecord();

            final JSONObject accountJson = response.getJSONObject(StringLookup.lookupString(""));
            String userName = accountJson.getString(StringLookup.lookupString(""));
            String nickName = accountJson.optString(StringLookup.lookupString(""));
            // Region is read only for account types 3 and 14 and is null for every other type.
            String region = ((accountType == 3 || accountType == 14) ? accountJson.optString(StringLookup.lookupString("")) : null);

            // Extract mobile number
            String mobileNumber = accountJson.optString(StringLookup.lookupString(""));
            // The following values are read but not stored
            accountJson.optInt(StringLookup.lookupString(""));
            if (accountType != 14) {
                accountJson.optString(StringLookup.lookupString(""));
            } else {
                TextUtils.isEmpty(accountJson.optString(StringLookup.lookupString("")));
            }

            String realName = accountJson.has(StringLookup.lookupString("")) ? accountJson.getString(StringLookup.lookupString("")) : null;
            String serviceToken = accountJson.has(StringLookup.lookupString("")) ? accountJson.getString(StringLookup.lookupString("")) : null;
            // A non-numeric value here makes the whole parse fail
            if (accountJson.has(StringLookup.lookupString(""))) {
                Integer.parseInt(accountJson.getString(StringLookup.lookupString("")));
            }

            record.userName = userName;
            record.nickName = nickName;

            record.phoneNumber = mobileNumber;

            record.realName = realName;
            record.serviceToken = serviceToken;

            // When cookieMap is null, secret, expireTime and cookie keep the defaults of a new
            // AccountRecord.
            if (cookieMap != null) {
                record.secret = cookieMap.get(StringLookup.lookupString(""));
                String strExpire = cookieMap.get(StringLookup.lookupString(""));
                if (strExpire != null) {
                    // A non-numeric expiry such as "abc" throws NumberFormatException here, and
                    // the whole parse then returns null.
                    record.expireTime = Long.parseLong(strExpire);
                }
                record.cookie = cookieMap.get(StringLookup.lookupString(""));
            }
            record.loginType = accountType;

            // Every parsed record gets channel 4 and status 1 whatever the response holds.
            record.channel = 4;
            record.status = 1;
            record.region = region;

            // A missing flag defaults to 0, and only exactly 1 turns auto-login on. This session
            // change happens here even though the returned record is not saved by this method.
            int needLogin = accountJson.optInt(StringLookup.lookupString(""), 0);
            SessionManager.getInstance().setAutoLogin(needLogin == 1);

            return record;
        } catch (Exception e) {
            return null;
        }
    }
}
