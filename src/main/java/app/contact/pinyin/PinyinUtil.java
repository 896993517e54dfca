/*
 * Maps a contact name to the index label it is listed under. The constructor picks one BaseIndexer
 * strategy by API level and system language, trying reflection-built indexers before fixed letter
 * tables, and records in fallbackUsed whether a reflective setup threw. getIndexLabel strips the
 * name with STRIP_PATTERN and asks the chosen indexer for a bucket index and that bucket's letter.
 * It then rewrites blank or special labels into digit, letter or OTHER labels. Every pattern,
 * letter table and label string comes from StringLookup.
 */
package app.contact.pinyin;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import app.contact.main.common.pinyin.CacheCleaner;
import app.sdk.core.LocaleUtil;
import app.camera.home.StringLookup;

/**
 * Util for computing the index label under which a contact name is listed
 */
public class PinyinUtil{

    /**
     * Chosen once in the constructor and never null afterwards, since LetterIndexer is the last
     * resort.
     */
    public final BaseIndexer indexer;

    static {
        // Result unused
        StringLookup.lookupString("");
    }

    /**
     * Compiled once at class load; stripPattern removes its matches before any indexing.
     */
    public static final Pattern STRIP_PATTERN = Pattern.compile(StringLookup.lookupString(""));

    /**
     * Returns null when the configuration is null; the constructor then skips every language check
     * that needs a locale.
     */
    public static Locale getLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration == null) return null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return configuration.locale;
        }
        return configuration.locale;
    }

    /**
     * Table lookup indexer and the base the reflective indexers fall back to: an index is a
     * position in LETTERS, and lastIndex is the catch-all bucket.
     */
    public static class BaseIndexer {
        public static final String LETTERS =
                StringLookup.lookupString("");

        /**
         * Catch-all bucket for empty keys and for first letters not in the table; a 27-character
         * table gives 26.
         */
        public static final int lastIndex = LETTERS.length()-1;

        /**
         * Looks up the first letter of the key in 'LETTERS'
         * @param key - stripped contact name
         * @return int - index of the key's 1st letter in 'LETTERS', or the last index if it isn't there
         */
        public int indexOfKey(String key) {
            if (key.isEmpty()) {
                return lastIndex;
            }

            // Only the first char is tested, upper-cased in the default locale, so a key starting
            // with b finds the same slot as B.
            int index = LETTERS.indexOf(key.substring(0, 1).toUpperCase());
            return index != -1 ? index : lastIndex;
        }

        public String letterAt(int index) {
            // The index must lie between 0 and lastIndex, which this class's indexOfKey always
            // returns.
            return LETTERS.substring(index, index+1);
        }
    }

    /**
     * Builds its indexer entirely through reflection on names from StringLookup. Any lookup or
     * invocation failure in the constructor propagates, and PinyinUtil then tries the next
     * strategy.
     */
    public static class IcuIndexer extends BaseIndexer{
        public Object indexer;
        public Method indexOfMethod;
        public Method entryMethod;
        public Method letterMethod;


        public IcuIndexer(Context context) throws Exception{
            super();

            Method configMethod = Configuration.class.getDeclaredMethod(StringLookup.lookupString(""));
            Object locales = configMethod.invoke(context.getResources().getConfiguration());

            Method countMethod = locales.getClass().getDeclaredMethod(StringLookup.lookupString(""));
            int localeCount = (int) countMethod.invoke(locales);

            Method localeAtMethod = locales.getClass().getDeclaredMethod(StringLookup.lookupString(""), int.class);
            // Uses the first configured locale, or English when the locale list is empty.
            Locale defaultLocale = localeCount == 0 ? Locale.ENGLISH : (Locale) localeAtMethod.invoke(locales, 0);

            Class<?> aClass = Class.forName(StringLookup.lookupString(""));
            Constructor<?> constructor = aClass.getConstructor(Locale.class);
            indexer = constructor.newInstance(defaultLocale);

            Method localeArrayMethod = aClass.getDeclaredMethod(StringLookup.lookupString(""), Locale[].class);
            Locale systemLocale = Locale.getDefault();
            // The system default and then English are passed in, in that order, before the
            // instance is replaced by the result of the no-argument method below.
            localeArrayMethod.invoke(indexer, new Object[]{new Locale[]{systemLocale}});
            localeArrayMethod.invoke(indexer, new Object[]{new Locale[]{Locale.ENGLISH}});

            Method indexerMethod = indexer.getClass().getDeclaredMethod(StringLookup.lookupString(""));
            // From here indexer is the derived object, so the index and entry methods are resolved
            // on its class, not on the class loaded by name.
            indexer = indexerMethod.invoke(indexer);

            indexOfMethod = indexer.getClass().getDeclaredMethod(StringLookup.lookupString(""), CharSequence.class);
            entryMethod = indexer.getClass().getDeclaredMethod(StringLookup.lookupString(""), int.class);

            // Looked up on the entry method's declared return type, so letterAt can read a label
            // from each entry it gets back.
            Method letter = entryMethod.getReturnType()
                .getDeclaredMethod(StringLookup.lookupString(""));
            letterMethod = letter;
        }

        @Override
        public int indexOfKey(String key) {
            try {
                return (int) indexOfMethod.invoke(indexer, key);
            } catch (Exception e) {}
            // A reflective failure drops to BaseIndexer's own table, not to a subclass table.
            return super.indexOfKey(key);
        }

        @Override
        public String letterAt(int index) {
            try {
                Object entry = entryMethod.invoke(indexer, index);
                return (String) letterMethod.invoke(entry);
            } catch (Exception e) {}
            return super.letterAt(index);
        }
    }

    /**
     * Built from one class loaded by name and constructed with the display locale; unlike
     * IcuIndexer, it indexes Strings and reads letters straight from that instance.
     */
    public static class ReflectIndexer extends BaseIndexer {
        public Method indexOfMethod;
        public Method letterMethod;
        public Object indexer;

        public ReflectIndexer(Context context) throws Exception{
            super();

            Locale locale = LocaleUtil.getDisplayLocale();

            Class<?> aClass = Class.forName(StringLookup.lookupString(""));
            Method indexOfMethod = aClass.getDeclaredMethod(StringLookup.lookupString(""), String.class);
            this.indexOfMethod = indexOfMethod;
            Method letterMethod = aClass.getDeclaredMethod(StringLookup.lookupString(""), int.class);
            this.letterMethod = letterMethod;
            Constructor<?> constructor = aClass.getConstructor(Locale.class);
            indexer = constructor.newInstance(locale);

            // English is added through a Locale-taking method only when the display language is
            // not already English.
            if (!locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
                Method localeMethod = aClass.getDeclaredMethod(StringLookup.lookupString(""), Locale.class);
                localeMethod.invoke(indexer, Locale.ENGLISH);
            }
        }

        @Override
        public int indexOfKey(String key) {
            try {
                return (int) indexOfMethod.invoke(indexer, key);
            } catch (Exception ignored) {
                // If we wan't able to invoke the method, try simple fallback 'indexOfKey' method
            }
            return super.indexOfKey(key);
        }

        @Override
        public String letterAt(int index) {
            try {
                return (String) letterMethod.invoke(indexer, index);
            } catch (Exception ignored) {
                // If we wan't able to invoke the method, try simple fallback 'letterAt' method
            }
            return super.letterAt(index);
        }
    }

    /**
     * Table indexer used for a Chinese system language. Its own static LETTERS and lastIndex hide
     * BaseIndexer's, so both methods here use this table. A first letter found in the table wins;
     * otherwise the first pinyin token from CacheCleaner supplies the letter.
     */
    public static final class ContactNameIndexer extends BaseIndexer{

        public static final String LETTERS =
                StringLookup.lookupString("");


        public static final int lastIndex = LETTERS.length()-1;

        /**
         * Looks up the first letter of the key in 'LETTERS', falling back to the first letter of its pinyin
         * @param key - stripped contact name
         * @return int - index in 'LETTERS', or the last index if no letter matches
         */
        @Override
        public int indexOfKey(String key) {
            if (key.isEmpty()) {
                return lastIndex;
            }

            int index = LETTERS.indexOf(key.substring(0, 1).toUpperCase());
            if (index != -1) {
                return index;
            }
            // Reached only for first characters outside the table. Example: a name whose first
            // token has pinyin starting with z gets the slot of Z, if Z is in the table.
            ArrayList<CacheCleaner.PinyinEntry> tokenList = CacheCleaner.getInstance().query(key);
            if (tokenList == null || tokenList.isEmpty()) {
                return lastIndex;
            }
            // Only the first token counts; a missing or empty pinyin falls to lastIndex.
            String pinyin = tokenList.get(0).pinyin;
            if (TextUtils.isEmpty(pinyin)) {
                return lastIndex;
            }
            index = LETTERS.indexOf(pinyin.substring(0, 1).toUpperCase());
            return index != -1 ? index : lastIndex;
        }

        @Override
        public String letterAt(int index) {
            return LETTERS.substring(index, index+1);
        }
    }

    public static final String OTHER =
            StringLookup.lookupString("");

    public static final String MARK_A =
            StringLookup.lookupString("");

    public static final String MARK_B =
            StringLookup.lookupString("");

    public static final String MARK_C =
            StringLookup.lookupString("");

    /**
     * Plain table indexer and the last resort; like ContactNameIndexer, its LETTERS and lastIndex
     * hide the base ones.
     */
    public static final class LetterIndexer extends BaseIndexer{

        public static final String LETTERS =
                StringLookup.lookupString("");

        public static final int lastIndex = LETTERS.length()-1;

        @Override
        public int indexOfKey(String key) {
            if (key.isEmpty()) {
                return lastIndex;
            }

            int index = LETTERS.indexOf(key.substring(0, 1).toUpperCase());
            return index != -1 ? index : lastIndex;
        }

        @Override
        public String letterAt(int index) {
            return LETTERS.substring(index, index+1);
        }
    }

    /**
     * Set when IcuIndexer or ReflectIndexer construction throws, even if a later strategy then
     * succeeds.
     */
    public boolean fallbackUsed = false;

    /**
     * Helper method to remove every match of 'STRIP_PATTERN' from a string
     * @param string - Nullable<String> which is original contact name or bucket index
     * @return the stripped string, or null if the input is null
     */
    public static String stripPattern(CharSequence string) {
        // Every match is replaced by a looked-up replacement string.
        return string == null ? null : STRIP_PATTERN.matcher(string).replaceAll(StringLookup.lookupString(""));
    }

    public boolean isFallbackUsed() {
        return fallbackUsed;
    }

    public final String fallbackLabel;

    public PinyinUtil(Context context) {
        Locale sysLoc = getLocale(context);

        // Selection order: ContactNameIndexer on API 24 and up with a Chinese system language,
        // then IcuIndexer on API 24 and up, then ReflectIndexer, then ContactNameIndexer for
        // Chinese, then LetterIndexer.
        BaseIndexer pinyinIndexer = null;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && sysLoc != null && Locale.CHINESE.getLanguage().equals(sysLoc.getLanguage())) {
            pinyinIndexer = new ContactNameIndexer();
        }
        try {
            // SDK_INT above M is the same as API 24 and up. Example: API 23 with Chinese skips
            // both such branches, tries ReflectIndexer, and lands on ContactNameIndexer only if
            // that throws.
            if (pinyinIndexer == null && android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                pinyinIndexer = new IcuIndexer(context);
            }
        }catch (Exception e){
            fallbackUsed = true;
        }

        if (pinyinIndexer == null) {
            try {
                pinyinIndexer = new ReflectIndexer(context);
            }catch (Exception e){
                fallbackUsed = true;
            }
        }
        if (pinyinIndexer == null && sysLoc != null && Locale.CHINESE.getLanguage().equals(sysLoc.getLanguage())) {
            pinyinIndexer = new ContactNameIndexer();
        }
        if (pinyinIndexer == null) {
            pinyinIndexer = new LetterIndexer();
        }
        indexer = pinyinIndexer;

        // The label for letters outside every bucket depends on whether the primary configured
        // language is Japanese.
        Locale primaryLocale = context.getResources().getConfiguration().locale;
        if (primaryLocale.getLanguage().equals(Locale.JAPANESE.getLanguage())) {
            fallbackLabel = StringLookup.lookupString("");
        } else {
            fallbackLabel = StringLookup.lookupString("");
        }
    }

    /**
     * Expects a non-null name, since methods are called on the stripped key. The label comes from
     * letterAt(indexOfKey(key)) and is then adjusted by the checks below, in order.
     */
    public String getIndexLabel(CharSequence contactName) {
        String key = stripPattern(contactName);
        String label = indexer.letterAt(indexer.indexOfKey(key));

        final Locale sysLoc = LocaleUtil.getDisplayLocale();
        int keyCharPos = 0;
        // Applies only when the display language equals a looked-up code and the label is blank:
        // the character after an optional leading 0x200F is compared with the three marks, and a
        // match returns a fixed looked-up label.
        if (sysLoc.getLanguage().equals(StringLookup.lookupString("")) && label.trim().isEmpty() && key.length() > 0) {
            char keyChar = key.charAt(keyCharPos);
            // Skip a leading right-to-left mark
            if (keyChar == 0x200F) {
                keyCharPos ++;
            }
            String c = String.valueOf(key.charAt(keyCharPos));

            if (c.equals(MARK_A) || c.equals(MARK_B) || c.equals(MARK_C)) {
                return StringLookup.lookupString("");
            }
        }
        // A label that strips to nothing means no usable bucket. The key's first code point, so a
        // supplementary character counts whole, then decides: key 7abc gives the digit label, a
        // letter gives fallbackLabel, anything else gives OTHER.
        if (stripPattern(label).isEmpty() && key.length() > 0) {
            int c = key.codePointAt(0);
            if (Character.isDigit(c)) {
                return StringLookup.lookupString("");
            }

            if (Character.isLetter(c)) {
                return fallbackLabel;
            }
            return OTHER;
        }
        // A label equal to one looked-up value is also reported as OTHER.
        if (label.equals(StringLookup.lookupString(""))) {
            return OTHER;
        }
        return label;
    }
}
