/*
 * Wraps the private "prefs_cache" preferences file (mode 0) with typed getters and setters under
 * fixed keys: install id, channel, signature, user id, an update flag, a text with two longs, and
 * a list of entries. Each write goes through an editor's apply, which changes the in-memory values
 * at once and writes the file in the background. The device id is not stored here but handed to
 * DeviceChecks. The entries list is kept as a string set, so duplicate entries collapse into one.
 */
package app.config.base;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.cache.page.AppContextHolder;
import app.device.util.DeviceChecks;

/// The install's own record of ids and times, kept in its preferences file.
public final class PrefsCache {
    /**
     * The file is looked up again on every call, so each method needs AppContextHolder to already
     * hold a context.
     */
    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("prefs_cache", 0);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String def) {
        // Returns def only when the key is absent; getInstallId passes null, so an install that
        // never stored an id gets null.
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean hasKey(String key) {
        return prefs().contains(key);
    }

    /// Set when a launch finds another version than the one recorded before it.
    public static void setFlag(boolean updated) {
        prefs().edit().putBoolean("updated", updated).apply();
    }

    public static void setDeviceId(String deviceId) {
        DeviceChecks.storeValue(deviceId);
    }

    public static void setInstallId(String installId) {
        putString("install_id", installId);
    }

    public static String getInstallId() {
        return getString("install_id", null);
    }

    public static void setChannel(String channel) {
        putString("channel", channel);
    }

    public static void setSignature(String signature) {
        putString("signature", signature);
    }

    public static void setUserId(String userId) {
        putString("user_id", userId);
    }

    /**
     * The text and both longs go in one edit, so they are applied together.
     */
    public static void setTimes(String text, long first, long second) {
        prefs().edit().putString("times_text", text).putLong("times_first", first).putLong("times_second", second).apply();
    }

    /// The install records kept in order of arrival.
    public static List<String> getStringList() {
        // Copies the stored set into a new list, so callers may change the list without touching
        // the stored set.
        return new ArrayList<>(prefs().getStringSet("entries", new LinkedHashSet<String>()));
    }

    public static void saveList(List<String> entries) {
        prefs().edit().putStringSet("entries", new LinkedHashSet<>(entries)).apply();
    }

    public static void addEntry(String entry) {
        // Adding an entry that is already stored leaves the set unchanged, so the write stores the
        // same entries again.
        Set<String> entries = new LinkedHashSet<>(getStringList());
        entries.add(entry);
        prefs().edit().putStringSet("entries", entries).apply();
    }
}
