/*
 * Index lookup whose convert step first checks the shared CacheCleaner table, then upper-cases the
 * result before the base class looks it up in charIndex.
 */
package app.contact.main.common.pinyin;

import android.content.Context;

import java.util.ArrayList;

public class ConnectivityChecker extends AdLoadCallback {

    public ConnectivityChecker(Context context) {
        super(context);
    }

    @Override
    public char convert(char cha) {
        // 通过索引Index数据表进行提取一次
        CacheCleaner cacheCleaner = CacheCleaner.getInstance();
        ArrayList<CacheCleaner.PinyinEntry> pinyinEntryList = cacheCleaner.query(String.valueOf(cha));
        if (pinyinEntryList != null && pinyinEntryList.size() > 0) {
            CacheCleaner.PinyinEntry pinyinEntry = pinyinEntryList.get(0);
            // Only an entry of type 2 replaces the character, with the first letter of its pinyin;
            // otherwise the original character is kept.
            if (pinyinEntry.type == 2) {
                cha = pinyinEntry.pinyin.charAt(0);
            }
        }
        return Character.toUpperCase(cha);
    }
}
