/*
 * Holds one outgoing share as an integer target type plus a Bundle of string-keyed fields. The
 * static factories fill the bundle through null- and empty-checking put helpers. The sender later
 * reads those same keys back by share type.
 */
package app.share.wechat;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

public class ShareParams {
    public final Bundle bundle;
    public final int type;

    /**
     * The sender treats type 1 as one scene and any other value as the default scene.
     */
    public ShareParams(int i) {
        this.type = i;
        this.bundle = new Bundle();
    }

    public int getType() {
        return this.type;
    }

    public Bundle getBundle() {
        return this.bundle;
    }

    public static void putInt(Bundle bundle, String str, int i) {
        if (bundle != null && !TextUtils.isEmpty(str)) {
            bundle.putInt(str, i);
        }
    }

    /**
     * An empty or null value is not stored at all, so the reader later gets null for that key.
     */
    public static void putString(Bundle bundle, String str, String str2) {
        if (bundle != null && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            bundle.putString(str, str2);
        }
    }

    public static void putBitmap(Bundle bundle, String str, Bitmap bitmap) {
        // The bitmap itself is not checked, so a null bitmap is stored under the key and later
        // read back as absent.
        if (bundle == null || TextUtils.isEmpty(str)) {
            return;
        }
        bundle.putParcelable(str, bitmap);
    }

    public static void putWebpageFields(Bundle bundle, String str, String str2, Bitmap bitmap) {
        putString(bundle, "key_wx_title", str);
        putString(bundle, "key_wx_summary", str2);
        putBitmap(bundle, "key_wx_bitmap", bitmap);
    }

    public static ShareParams createWebpageShare(boolean z, String str, Bitmap bitmap, String str2, String str3) {
        ShareParams shareParams = new ShareParams(z ? 1 : 0);
        // Share type 6 selects the webpage branch in the sender's message builder. That branch
        // fails when no bitmap was stored.
        putInt(shareParams.bundle, "key_wx_share_type", 6);
        putString(shareParams.bundle, "key_wx_web_url", str);
        putWebpageFields(shareParams.bundle, str2, str3, bitmap);
        return shareParams;
    }

    public static ShareParams createImageShare(boolean z, Bitmap bitmap, String str) {
        ShareParams shareParams = new ShareParams(z ? 1 : 0);
        // Share type 3 selects the image branch. There a non-null bitmap takes precedence over the
        // path.
        putInt(shareParams.bundle, "key_wx_share_type", 3);
        putString(shareParams.bundle, "key_wx_bitmap_path", str);
        putBitmap(shareParams.bundle, "key_wx_bitmap", bitmap);
        return shareParams;
    }
}
