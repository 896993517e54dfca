/*
 * Base for index-character lookup. The constructor builds a character table from the
 * all_char_index_array resource. getIndexChar passes a trimmed string through the overridable
 * startIndex, matchLength and convert hooks, then looks the chosen character up in that table.
 * Subclasses change those hooks or hashForUnknown to alter which character is picked and what
 * unmatched characters return.
 */
package app.contact.main.common.pinyin;

import android.content.Context;

import java.util.HashMap;

import app.contact.main.R;
import app.camera.home.StringLookup;

public abstract class AdLoadCallback {
    public static final String EMPTY_INDEX = StringLookup.lookupString("");

    public HashMap<Character, Character> charIndex;
    public Context context;
    /**
     * 是否需要给未匹配的字母和特殊字符,也生成“#”，作为索引。
     */
    public boolean hashForUnknown = true;

    public AdLoadCallback(Context context) {
        StringLookup.lookupString("");
        this.context = context;
        // charIndex has no initializer, so it is null here in a new object and the table is loaded
        // once per instance.
        if (charIndex == null) {
            charIndex = new HashMap<>();
            loadIndex();
        }
    }

    /**
     * 提取索引字符
     * @param arg 索引源字符串
     * @return 索引字符
     */
    public Character getIndexChar(CharSequence arg) {
        // Input that trims to empty makes charAt throw StringIndexOutOfBoundsException, so callers
        // must pass visible text.
        String value = arg.toString().trim();
        int start = startIndex(value);
        char cha = value.charAt(start
                + matchLength(value.charAt(start)));
        Character character = convert(cha);
        Character indexChar;
        if ((indexChar = charIndex.get(character)) != null) {
            return indexChar;
        }
        // Only reached when the table has no entry; digits still return '#' even when
        // hashForUnknown is false.
        if (!hashForUnknown && ((character < '0') || (character > '9'))) {
            // 如果未找到对应关系并且不需要hash索引
            return EMPTY_INDEX.charAt(0);
        }
        // 也作为索引
        return '#';
    }

    public final void loadIndex() {
        String[] allIndexChars = context.getResources().getStringArray(R.array.all_char_index_array);
        for (String indexKey : allIndexChars) {
            int keyLength = indexKey.length();
            // Each array entry is a group whose first character becomes the label for every
            // character in it; an entry such as "Aa" maps both 'A' and 'a' to 'A'.
            char key = indexKey.charAt(0);
            // 把同组的所有值作为key,第一个值作为value存入
            for (int work = 0; work < keyLength; work++) {
                char value = indexKey.charAt(work);
                // The first group that lists a character wins; later repeats of it are ignored.
                if (!charIndex.containsKey(value)) {
                    charIndex.put(value, key);
                }
            }
        }
    }

    public int startIndex(String pinyin) {
        return 0;
    }

    public int matchLength(char character) {
        return 0;
    }

    public char convert(char cha) {
        return cha;
    }

}
