/*
 * Builds a plain-text share intent from the params' message and starts it. When shareType names a
 * package, the intent goes straight to that package; otherwise it is wrapped in a chooser titled
 * by params.title. Subclasses change the intent through buildIntent.
 */
package lib.account.share.handler;

import android.content.Intent;
import android.text.TextUtils;

import app.ui.share.ShareHelper;
import lib.account.share.ShareLauncher;

/** Shares the page's text: to the app named by the share type, else through the system's chooser. */
public class LinkShareHandler extends ShareHandler {
    public final ShareLauncher.ShareParams params;

    public LinkShareHandler(ShareLauncher.ShareParams params) {
        this.params = params;
    }

    public Intent buildIntent() {
        return ShareHelper.INSTANCE.buildTextIntent(params.buildMessage(), new Intent());
    }

    @Override
    public void execute() {
        Intent intent = buildIntent();
        if (!TextUtils.isEmpty(params.shareType)) {
            intent.setPackage(params.shareType);
        } else {
            intent = Intent.createChooser(intent, params.title);
        }
        // The flag lets params.context be a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        params.context.startActivity(intent);
        if (params.callback != null) {
            // The callback runs right after the activity is started, not when the share itself
            // finishes.
            params.callback.onComplete(params.context.getApplicationContext(), params.shareType);
        }
    }
}
