/*
 * Extends AdLoadCallback with special cases for marker characters. Keys starting with MARK_A get
 * start index 2 and 0x200F has match length 1; MARK_B, MARK_C and MARK_D convert to 'أ', while
 * other chars come back unchanged.
 */
package app.contact.pinyin;

import android.content.Context;

import app.contact.main.common.pinyin.AdLoadCallback;

import app.camera.home.StringLookup;

public class RtlAwareIndexer extends AdLoadCallback {

    public static final String MARK_A = StringLookup.lookupString("");

    public static final String MARK_B = StringLookup.lookupString("");

    public static final String MARK_C = StringLookup.lookupString("");

    public static final String MARK_D = StringLookup.lookupString("");

    public RtlAwareIndexer(Context context) {
        super(context);
    }

    @Override
    public int startIndex(String key) {
        if (key.startsWith(MARK_A)) {
            return 0x02;
        } else {
            return super.startIndex(key);
        }
    }

    @Override
    public int matchLength(char c) {
        switch ((int) c) {
            // 0x200F is the right-to-left mark, matched as one char.
            case 0x200F:
                return 1;
        }
        return super.matchLength(c);
    }

    @Override
    public char convert(char c) {
        String character = String.valueOf(c);
        if (character.equals(MARK_B) || character.equals(MARK_C) || character.equals(MARK_D)) {
            return 'أ';
        } else {
            // The base result is not used; the character is returned unchanged
            super.convert(c);
            return c;
        }
    }
}
