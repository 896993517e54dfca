/*
 * Keeps push entries in the local database and posts JSON bodies over HTTP. queryActive reads
 * entries filtered by the current time in seconds. markEntryAsRead wraps markListAsRead, which
 * calls markAsRead once per entry. registerDevice and request build a two-field body with toJson
 * and go through postMessage. markAsRead and queryActive are synchronized on the class, so they
 * cannot run at the same time.
 */
package app.push.dispatch;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.util.PushSdk;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.camera.home.StringLookup;
import app.cache.model2.CacheEntry;
import network.api.ErrorCallback;
import network.api.SuccessCallback;
import network.api.TypedApiRequest;
import network.db.DatabaseHelper;
import network.error.ApiException;
import network.http.HttpHelper;
import app.net.request.JsonRequest;
import app.storage.PrefStore;

public class MessageStore {
  /**
   * Sets one column to 1 on rows matched by a where clause built from entry.id and the literal -1.
   * Because the id is read directly, entry must not be null. A null database is skipped, and
   * update errors are printed and swallowed, so callers cannot tell whether a row changed.
   */
  public synchronized static void markAsRead(
      @NonNull Context context, CacheEntry entry) {
    ContentValues values = new ContentValues();
    values.put(StringLookup.lookupString(""), 1);
    SQLiteDatabase sqLiteDatabase =
        DatabaseHelper.openWritable(context);
    if (sqLiteDatabase != null) {
      try {
        sqLiteDatabase.update(StringLookup.lookupString(""), values,
            StringLookup.lookupString("") + entry.id + StringLookup.lookupString("")
                + StringLookup.lookupString("")
                + StringLookup.lookupString("")
                + "-1", null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static void postMessage(
      @NonNull Context context, String originUrl, String json, TypedApiRequest httpRequest) {
    // A 511-character body is sent, while a 512-character or empty one is reported as an
    // ApiException through httpRequest, or silently dropped when httpRequest is null.
    if (TextUtils.isEmpty(json) || json.length() >= 512) {
      if (httpRequest != null) {
        httpRequest.reportError(new ApiException(StringLookup.lookupString("") + json));
      }
      return;
    }
    // Without a request object both callbacks are null, so the call still goes out but its result
    // reaches no one.
    SuccessCallback successCallback =
        httpRequest != null ? httpRequest.getSuccessCallback() : null;
    ErrorCallback errorCallback = httpRequest != null ? httpRequest.getErrorCallback() : null;
    if (!TextUtils.isEmpty(originUrl)) {
      PrefStore.put(StringLookup.lookupString(""), originUrl);
    }
    HttpHelper.sendRequest(new JsonRequest(context, originUrl, json, successCallback, errorCallback));
  }

  /**
   * Same checks and flow as postMessage; the only difference is the extra true argument passed to
   * JsonRequest.
   */
  public static void postMessageFlagged(
          @NonNull Context context, String originUrl, String json, TypedApiRequest httpRequest) {
    if (TextUtils.isEmpty(json) || json.length() >= 512) {
      if (httpRequest != null) {
        httpRequest.reportError(new ApiException(StringLookup.lookupString("") + json));
      }
      return;
    }
    SuccessCallback successCallback =
            httpRequest != null ? httpRequest.getSuccessCallback() : null;
    ErrorCallback errorCallback = httpRequest != null ? httpRequest.getErrorCallback() : null;
    if (!TextUtils.isEmpty(originUrl)) {
      PrefStore.put(StringLookup.lookupString(""), originUrl);
    }
    HttpHelper.sendRequest(new JsonRequest(context, originUrl, json, successCallback, errorCallback, true));
  }

  /** Registers this device's push token with the push server set by PushSdk.start. */
  public static void registerDevice(
      @NonNull Context context, String appId, String token, TypedApiRequest httpRequest) {
    // The URL argument here is the token from PushSdk.getAppInfo(), and the body
    // {"appId":..,"token":..} must stay under 512 characters to be sent.
    postMessage(context, PushSdk.getAppInfo().getToken(), toJson("appId", appId, "token", token), httpRequest);
  }

  /** Sends this app's client id to the push server set by PushSdk.start. */
  public static void request(
      @NonNull Context context, String appKey, String clientId, TypedApiRequest httpRequest) {
    postMessage(context, PushSdk.getAppInfo().getToken(), toJson("appKey", appKey, "clientId", clientId), httpRequest);
  }

  private static String toJson(String key1, String value1, String key2, String value2) {
    JSONObject json = new JSONObject();
    try {
      // A JSONException is ignored, so the string holds whatever was put before the failure.
      json.put(key1, value1).put(key2, value2);
    } catch (JSONException ignored) {
    }
    return json.toString();
  }

  public synchronized static List<CacheEntry> queryActive(@NonNull Context context) {
    List<CacheEntry> result = new ArrayList<CacheEntry>();

    // Milliseconds are divided by 1000 so the selection compares in seconds, e.g. 5,250 ms becomes
    // 5.
    String selection = StringLookup.lookupString("") + System.currentTimeMillis() / 1000;
    SQLiteDatabase sqLiteDatabase = DatabaseHelper.openReadable(context);

    if (sqLiteDatabase != null) {
      Cursor c = sqLiteDatabase.query(StringLookup.lookupString(""), null, selection, null, null, null, StringLookup.lookupString(""));
      if (c != null) {
        if (c.moveToFirst()) {
          do {
            // Rows that fromCursor returns as null are skipped. An unavailable database or empty
            // cursor leaves the list empty, never null.
            CacheEntry message = CacheEntry.fromCursor(c);
            if (message != null) {
              result.add(message);
            }
          } while (c.moveToNext());
        }

        c.close();
      }
    }

    return result;
  }

  /**
   * Returns false only for a null list. Entries with an empty id are skipped, and true is returned
   * even if every update failed. The lock is taken per entry, not for the whole list.
   */
  public static boolean markListAsRead(@NonNull Context context, List<CacheEntry> messages) {
    if (messages == null) {
      return false;
    }

    for (CacheEntry firstMessage : messages) {
      if (TextUtils.isEmpty(firstMessage.id)) {
        continue;
      }
      markAsRead(context, firstMessage);
    }

    return true;
  }

  /**
   * Wraps one entry in a list so it gets the same empty-id filtering; a null entry returns false.
   */
  public static boolean markEntryAsRead(@NonNull Context context, CacheEntry firstMessage) {
    if (firstMessage == null) {
      return false;
    }

    List<CacheEntry> messages = new ArrayList<>(1);
    messages.add(firstMessage);
    return markListAsRead(context, messages);
  }
}
