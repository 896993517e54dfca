/*
 * Extends AdLoadCallback so code points U+0E40 through U+0E44 have match length 1, leaving every
 * other char to the base.
 */
package app.contact.pinyin;

import android.content.Context;

import app.contact.main.common.pinyin.AdLoadCallback;

public class ThaiAwareIndexer extends AdLoadCallback {
    public ThaiAwareIndexer(Context context) {
        super(context);
    }

    @Override
    public int matchLength(char c) {
        switch (c) {
            case 0xE40:
            case 0xE41:
            case 0xE42:
            case 0xE43:
            case 0xE44:
                return 1;
        }
        return super.matchLength(c);
    }
}
