/*
 * Notified with a context and the share type when a share attempt finishes or is abandoned.
 */
package lib.account.share;

import android.content.Context;

public interface ShareCallback {
    void onComplete(Context context, String shareType);
}
