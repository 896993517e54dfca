package app.contact.pinyin;

import android.content.Context;

import app.camera.home.StringLookup;

public class RtlAwareIndexer extends LocaleIndexer {

    public static final String MARK_A = StringLookup.lookupString("");

    public static final String MARK_B = StringLookup.lookupString("");

    public static final String MARK_C = StringLookup.lookupString("");

    public static final String MARK_D = StringLookup.lookupString("");

    public RtlAwareIndexer(Context context) {
        super(context);
    }

    @Override
    public int indexOfKey(String key) {
        if (key.startsWith(MARK_A)) {
            return 0x02;
        } else {
            return super.indexOfKey(key);
        }
    }

    @Override
    public int charType(char c) {
        switch ((int) c) {
            case 0x200F:
                return 1;
        }
        return super.charType(c);
    }

    @Override
    public char normalizeChar(char c) {
        String character = String.valueOf(c);
        if (character.equals(MARK_B) || character.equals(MARK_C) || character.equals(MARK_D)) {
            return 'أ';
        } else {
            // The base result is not used; the character is returned unchanged
            super.normalizeChar(c);
            return c;
        }
    }
}
