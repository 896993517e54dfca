/*
 * Splits a string into one PinyinEntry per code point, using one shared ICU transliterator. Han
 * characters become upper-case ASCII pinyin typed PINYIN. Any other character keeps its own text,
 * typed LATIN below U+0250 and UNKNOWN above. getInstance creates the single instance lazily under
 * the class lock.
 */
package app.contact.main.common.pinyin;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits text into entries, one per code point; Han characters carry their pinyin in capitals.
 */
public class CacheCleaner {
    public static final int LATIN = 1;
    public static final int PINYIN = 2;
    public static final int UNKNOWN = 3;

    public static CacheCleaner instance;
    /**
     * Converts Han to Latin using name readings, reduces accented letters to plain ASCII, then
     * upper-cases the result.
     */
    public final Transliterator transliterator =
        Transliterator.getInstance("Han-Latin/Names; Latin-Ascii; Any-Upper");

    public static class PinyinEntry {
        public final int type;
        public final String pinyin;

        public PinyinEntry(int type, String pinyin) {
            this.type = type;
            this.pinyin = pinyin;
        }
    }

    public static synchronized CacheCleaner getInstance() {
        if (instance == null) {
            instance = new CacheCleaner();
        }
        return instance;
    }

    public ArrayList<PinyinEntry> query(String input) {
        ArrayList<PinyinEntry> entries = new ArrayList<>();
        // i advances by the UTF-16 length of each code point, 2 for a surrogate pair, so a
        // character outside the BMP yields one entry, not two.
        for (int i = 0; i < input.length(); ) {
            int codePoint = input.codePointAt(i);
            String text = new String(Character.toChars(codePoint));
            i += text.length();
            if (Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN) {
                entries.add(new PinyinEntry(PINYIN, transliterator.transliterate(text)));
            } else {
                // U+0250 is where Latin Extended-B ends, so ASCII, Latin-1 and extended Latin
                // count as LATIN. For example, "é" (U+00E9) gives LATIN "é".
                entries.add(new PinyinEntry(codePoint < 0x250 ? LATIN : UNKNOWN, text));
            }
        }
        return entries;
    }
}
