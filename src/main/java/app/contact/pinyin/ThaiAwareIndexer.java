package app.contact.pinyin;

import android.content.Context;

public class ThaiAwareIndexer extends LocaleIndexer {
    public ThaiAwareIndexer(Context context) {
        super(context);
    }

    @Override
    public int charType(char c) {
        switch (c) {
            case 0xE40:
            case 0xE41:
            case 0xE42:
            case 0xE43:
            case 0xE44:
                return 1;
        }
        return super.charType(c);
    }
}
