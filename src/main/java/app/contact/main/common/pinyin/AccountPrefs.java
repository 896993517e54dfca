/*
 * Picks a one-character index label for a contact name. getInitial first tries a lazily created,
 * shared PinyinUtil. When that reports a fallback, the display language equals a looked-up code,
 * or an exception is thrown, it uses a locale-chosen indexer instead. When the pinyin label equals
 * DEFAULT_INITIAL it asks a CacheRecord. reset clears both static indexers so the next call
 * rebuilds them.
 */
package app.contact.main.common.pinyin;

import android.content.Context;

import java.util.Locale;

import app.contact.pinyin.PinyinUtil;
import app.contact.pinyin.RtlAwareIndexer;
import app.contact.pinyin.ThaiAwareIndexer;
import app.sdk.core.LocaleUtil;
import app.camera.home.StringLookup;

public class AccountPrefs {
    public static final String DEFAULT_INITIAL = StringLookup.lookupString("g+qb");

    public static AdLoadCallback localIndexer;

    public static PinyinUtil pinyinIndexer;

    public static Character getInitial(Context context, CharSequence arg) {
        // Null, empty or whitespace-only input skips every indexer and yields the first character
        // of DEFAULT_INITIAL.
        if (arg == null || arg.length() == 0 || arg.toString().trim().isEmpty() || arg.toString().trim().equals("")) {
            return DEFAULT_INITIAL.charAt(0);
        }

        Locale locale = LocaleUtil.getDisplayLocale();
        // Built once and reused across calls until reset.
        if (pinyinIndexer == null) {
            pinyinIndexer = new PinyinUtil(context);
        }
        boolean isExcludedLanguage = locale.getLanguage().equals(StringLookup.lookupString("GwI="));
        try {
            if (pinyinIndexer != null && !pinyinIndexer.isFallbackUsed() && !isExcludedLanguage) {
                String initial = pinyinIndexer.getIndexLabel(arg).trim();

                if (initial.equals(DEFAULT_INITIAL)) {
                    // 需要用原来的库再取一次
                    return getCacheInitial(context, arg);
                } else if (StringLookup.lookupString("g+qf").equals(initial) || "".equals(initial)) {
                    // A label equal to the other looked-up value, or an empty one, also maps to
                    // DEFAULT_INITIAL; this also keeps charAt(0) below from running on an empty
                    // label.
                    return DEFAULT_INITIAL.charAt(0);
                }
                return initial.charAt(0);
            } else {
                return getLocaleInitial(context, arg);
            }
        } catch (Exception ignored) {
            return getLocaleInitial(context, arg);
        }
    }

    /**
     * @return 取一个与本地语区相关的Index
     */
    public static Character getLocaleInitial(Context context, CharSequence arg) {
        // Uses the default locale, not the display locale read in getInitial, and builds a new
        // indexer on every call, replacing localIndexer each time.
        String lang = Locale.getDefault().getLanguage();
        if (lang.equals(StringLookup.lookupString("ABg="))) {
            localIndexer = new RtlAwareIndexer(context);
        } else if (lang.equals(StringLookup.lookupString("FQI="))) {
            localIndexer = new ThaiAwareIndexer(context);

        } else {
            localIndexer = new ConnectivityChecker(context);
        }
        return localIndexer.getIndexChar(arg);
    }

    /**
     * @return 取一个旧库的Index
     */
    public static Character getCacheInitial(Context context, CharSequence arg) {
        // A fresh CacheRecord is built on each call, so its index table is reloaded from resources
        // every time.
        CacheRecord cacheRecord = new CacheRecord(context);

        return cacheRecord.getIndexChar(arg);
    }

    public static void reset() {
        if (localIndexer != null) {
            localIndexer = null;
        }

        if (pinyinIndexer != null) {
            pinyinIndexer = null;
        }
    }

}
