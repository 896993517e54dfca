/*
 * Models a push message that moves between components three ways: as a Parcelable inside a
 * broadcast intent, as a row read from a database cursor, and as a small JSON text. The routes
 * carry different fields. The parcel carries all twelve. The cursor fills only id, json, title,
 * data, type and platform. The JSON text keeps only source, data, key, timestamp, version, ttl and
 * expires. Broadcasts go only to the app's own package, using the context from AppContextHolder.
 */
package app.cache.model2;

import android.content.Intent;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.page.AppContextHolder;

/**
 * A push message as received and stored: its id, payload JSON, title, extra data, type and platform,
 * and the source, key and times a tapped notification hands on.
 */
public class CacheEntry implements Parcelable {
    /** Broadcast when a message has arrived to be shown. */
    public static final String ACTION_CHANGE = "app.push.MESSAGE_ARRIVED";
    /** Broadcast when a shown message was tapped and is to be opened. */
    public static final String ACTION_UPDATE = "app.push.MESSAGE_OPENED";
    /**
     * The key under which broadcast intents carry the parcelled entry; receivers read it back with
     * the same key.
     */
    public static final String EXTRA_ENTRY = "entry";

    public String id;
    public String json;
    public String title;
    public String data;
    public String type;
    public int platform;
    public String source;
    public String key;
    public long timestamp;
    public int version;
    public int ttl;
    public long expires;

    public CacheEntry() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering or adding a
     * field in one without the other shifts every later value.
     */
    protected CacheEntry(Parcel in) {
        id = in.readString();
        json = in.readString();
        title = in.readString();
        data = in.readString();
        type = in.readString();
        platform = in.readInt();
        source = in.readString();
        key = in.readString();
        timestamp = in.readLong();
        version = in.readInt();
        ttl = in.readInt();
        expires = in.readLong();
    }

    /**
     * The cursor must already be positioned on a row. A missing column among the six makes
     * getColumnIndexOrThrow throw IllegalArgumentException.
     */
    public static CacheEntry fromCursor(Cursor c) {
        CacheEntry entry = new CacheEntry();
        entry.id = c.getString(c.getColumnIndexOrThrow("id"));
        entry.json = c.getString(c.getColumnIndexOrThrow("json"));
        entry.title = c.getString(c.getColumnIndexOrThrow("title"));
        entry.data = c.getString(c.getColumnIndexOrThrow("data"));
        entry.type = c.getString(c.getColumnIndexOrThrow("type"));
        entry.platform = c.getInt(c.getColumnIndexOrThrow("platform"));
        return entry;
    }

    /** The entry as the JSON text that {@link #load} reads back. */
    public String serialize() {
        // JSONObject.put drops a key whose value is null, so load later gets its fallbacks for
        // those fields.
        try {
            return new JSONObject().put("source", source).put("data", data).put("key", key)
                    .put("timestamp", timestamp).put("version", version).put("ttl", ttl)
                    .put("expires", expires).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static CacheEntry load(String serialized) {
        if (serialized == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(serialized);
            CacheEntry entry = new CacheEntry();
            // Using optString with a null fallback keeps an absent key as null rather than an
            // empty string, so null text fields survive a serialize and load round trip. Missing
            // numbers become 0.
            entry.source = object.optString("source", null);
            entry.data = object.optString("data", null);
            entry.key = object.optString("key", null);
            entry.timestamp = object.optLong("timestamp");
            entry.version = object.optInt("version");
            entry.ttl = object.optInt("ttl");
            entry.expires = object.optLong("expires");
            return entry;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A null title or data shows as the text "null", because string concatenation converts it that
     * way.
     */
    public String getSummary() {
        return title + ": " + data;
    }

    public void broadcastChange() {
        broadcast(ACTION_CHANGE);
    }

    public void broadcastUpdate() {
        broadcast(ACTION_UPDATE);
    }

    private void broadcast(String action) {
        // The entry travels as a Parcelable, so receivers get a copy rebuilt by CREATOR, not this
        // object.
        Intent intent = new Intent(action).putExtra(EXTRA_ENTRY, this);
        // Setting the package limits the broadcast to receivers inside this app.
        intent.setPackage(AppContextHolder.getContext().getPackageName());
        AppContextHolder.getContext().sendBroadcast(intent);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(json);
        dest.writeString(title);
        dest.writeString(data);
        dest.writeString(type);
        dest.writeInt(platform);
        dest.writeString(source);
        dest.writeString(key);
        dest.writeLong(timestamp);
        dest.writeInt(version);
        dest.writeInt(ttl);
        dest.writeLong(expires);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    public static final Creator<CacheEntry> CREATOR = new Creator<CacheEntry>() {
        @Override
        public CacheEntry createFromParcel(Parcel in) {
            return new CacheEntry(in);
        }

        @Override
        public CacheEntry[] newArray(int size) {
            return new CacheEntry[size];
        }
    };
}
