package app.config.prefs;

import android.content.SharedPreferences;

import app.camera.home.StringLookup;

import app.cache.page.AppContextHolder;
import app.cache.page.prefs.CachedSharedPreferences;
import app.device.util.ProcessUtils;

/// Prefs store for config module - shared preferences and editors.
public class PrefsStore {

    /// Get prefs name from process name plus two looked-up parts.
    public static String getPrefsName() {
        String base = ProcessUtils.getProcessName();
        String suffix = StringLookup.lookupString("");
        String extra = StringLookup.lookupString("");
        return base + suffix + extra;
    }

    /// Get prefs name alt.
    public static String getPrefsNameAlt() {
        String base = ProcessUtils.getProcessName();
        String suffix = StringLookup.lookupString("");
        String extra = StringLookup.lookupString("");
        return base + suffix + extra;
    }

    /// Get editor for main prefs.
    public static SharedPreferences.Editor getEditor() {
        SharedPreferences prefs = CachedSharedPreferences.openDefault(AppContextHolder.getContext(), getPrefsName());
        return prefs.edit();
    }

    /// Get prefs for alt name.
    public static SharedPreferences getPrefs() {
        SharedPreferences prefs = CachedSharedPreferences.openDefault(AppContextHolder.getContext(), getPrefsNameAlt());
        return prefs;
    }

    /// Get editor for alt prefs.
    public static SharedPreferences.Editor getAltEditor() {
        SharedPreferences prefs = CachedSharedPreferences.openDefault(AppContextHolder.getContext(), getPrefsNameAlt());
        return prefs.edit();
    }

    /// Get prefs for main name.
    public static SharedPreferences getAltPrefs() {
        SharedPreferences prefs = CachedSharedPreferences.openDefault(AppContextHolder.getContext(), getPrefsName());
        return prefs;
    }
}
