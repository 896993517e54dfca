/*
 * Reads five string fields from incoming JSON and copies them into share parameters built for the
 * stored context. It then hands those parameters to ShareLauncher to start a share.
 */
package lib.account.bridge.api.share;

import android.content.Context;

import org.json.JSONObject;

import app.camera.home.StringLookup;

import lib.account.share.ShareCallback;
import lib.account.share.ShareLauncher;

public class ShareAction {
    public Context context;

    public ShareAction(Context context) {
        this.context = context;
    }

    public void handle(JSONObject data) {
        // Null input is ignored. optString returns an empty string for a missing key, so absent
        // fields reach the launcher as empty rather than null.
        if (data == null) {
            return;
        }
        // Any exception during setup or launch is swallowed, so callers get no failure signal.
        try {
            String shareType = data.optString(StringLookup.lookupString(""));
            String title = data.optString(StringLookup.lookupString(""));
            String description = data.optString(StringLookup.lookupString(""));
            String tag = data.optString(StringLookup.lookupString(""));
            String subtitle = data.optString(StringLookup.lookupString(""));
            ShareLauncher.ShareParams params = ShareLauncher.newParams(context);
            params.setShareType(shareType)
                    .setTitle(title)
                    .setDescription(description)
                    .setTag(tag)
                    .setSubtitle(subtitle)
                    .setCallback(new ShareCallback() {
                        // The completion callback is empty, so completion reports from the
                        // launcher, including the missing-app case, trigger nothing here.
                        @Override
                        public void onComplete(Context context, String shareType) {
                        }
                    });
            ShareLauncher.launch(params);
        } catch (Exception e) {
        }
    }
}
