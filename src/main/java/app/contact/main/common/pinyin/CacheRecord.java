/*
 * Index lookup where unmatched non-digit characters get EMPTY_INDEX's first character instead of
 * '#'.
 */
package app.contact.main.common.pinyin;

import android.content.Context;

public class CacheRecord extends AdLoadCallback {

    public CacheRecord(Context context) {
        super(context);
        hashForUnknown = false;
    }
}
