/*
 * Holds share parameters set through a chaining builder and picks how to share them. Options are
 * the Facebook share screen when the type matches a flag enabled in ShareSettings, an invite
 * handler for one specific type, or a link handler otherwise. launch creates a launcher and runs
 * start, which chooses and executes a ShareHandler; if execution throws, a fresh LinkShareHandler
 * is tried once. When the target app is missing, a toast is shown and the callback is told the
 * share finished. onActivityResult forwards results to the chosen handler, and the Facebook path
 * hands the launcher itself to FBShareActivity.
 */
package lib.account.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.n.share.sms.ui.FBShareActivity;

import app.account.AccountSdk;
import lib.account.share.handler.InviteShareHandler;
import lib.account.share.handler.LinkShareHandler;
import lib.account.share.handler.ShareHandler;
import app.camera.home.StringLookup;
import app.device.util.PackageInfoCache;

public class ShareLauncher {

    /**
     * Every setter returns this for chaining. Unset fields stay null.
     */
    public static class ShareParams {
        public Context context;
        public String title;
        public String description;
        public String tag;
        public String subtitle;
        public Uri imageUri;
        public String shareType;
        public ShareCallback callback;

        public ShareParams(Context context) {
            this.context = context;
        }

        public ShareParams setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareParams setDescription(String description) {
            this.description = description;
            return this;
        }

        public ShareParams setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public ShareParams setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public ShareParams setShareType(String shareType) {
            this.shareType = shareType;
            return this;
        }

        public ShareParams setCallback(ShareCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Joins title and description with no separator, then wraps tag between two looked-up
         * strings. Empty or null parts are skipped, so all-empty params give an empty string.
         * Example: title "A", description "B", no tag gives "AB".
         */
        public String buildMessage() {
            StringBuilder message = new StringBuilder();
            if (!TextUtils.isEmpty(title)) {
                message.append(title);
            }
            if (!TextUtils.isEmpty(description)) {
                message.append(description);
            }
            if (!TextUtils.isEmpty(tag)) {
                message.append(StringLookup.lookupString(""));
                message.append(tag);
                message.append(StringLookup.lookupString(""));
            }
            return message.toString();
        }
    }

    public ShareParams params;
    public ShareHandler handler;

    public ShareLauncher(ShareParams params) {
        this.params = params;
    }

    public static ShareParams newParams(Context context) {
        return new ShareParams(context);
    }

    public static void launch(ShareParams params) {
        ShareLauncher launcher = new ShareLauncher(params);
        launcher.start();
    }

    /**
     * If the type matches one looked-up value and a looked-up package is not installed, this shows
     * the no-app toast and reports completion instead of opening the share screen.
     */
    public final void launchFacebookShare() {
        if (TextUtils.equals(params.shareType, StringLookup.lookupString("")) && !PackageInfoCache.isPackageInstalled(params.context, StringLookup.lookupString(""))) {
            AccountSdk.getStorage().showToast(
                    params.context.getApplicationContext(),
                    -4116,
                    params.context.getResources().getString(AdLoadCallback.invite_friend_no_app)
            );

            if (params.callback != null) {
                params.callback.onComplete(params.context.getApplicationContext(), params.shareType);
            }
            return;
        }
        FBShareActivity.setShareRequest(this);
        FBShareActivity.start(params.context);
    }

    /**
     * handler is never set on the Facebook or missing-app paths, so results are dropped there.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A null params or context ends the call silently, without invoking the callback.
     */
    public void start() {
        if (params == null) {
            return;
        }

        if (params.context == null) {
            return;
        }

        // An empty or null type always uses the link handler.
        if (TextUtils.isEmpty(params.shareType)) {
            handler = new LinkShareHandler(params);
        } else {
            // Each of the two Facebook checks compares against its own looked-up value and is
            // gated by its own ShareSettings flag. A match with the flag off falls through to the
            // checks below.
            if (StringLookup.lookupString("").equals(params.shareType)
                    && ShareSettings.getInstance(params.context).isPrimaryEnabled()) {
                launchFacebookShare();
                return;
            } else if (StringLookup.lookupString("").equals(params.shareType)
                    && ShareSettings.getInstance(params.context).isSecondaryEnabled()) {
                launchFacebookShare();
                return;
            }

            if (StringLookup.lookupString("").equals(params.shareType)) {
                handler = new InviteShareHandler(params);
            } else {
                // Any other type is treated as a package name. If that package is not installed,
                // no handler is created, so nothing executes below.
                if (!PackageInfoCache.isPackageInstalled(params.context, params.shareType)) {
                    AccountSdk.getStorage().showToast(
                            params.context.getApplicationContext(),
                            -4116,
                            params.context.getResources().getString(AdLoadCallback.invite_friend_no_app)
                    );
                    if (params.callback != null) {
                        params.callback.onComplete(params.context.getApplicationContext(), params.shareType);
                    }
                } else {
                    handler = new LinkShareHandler(params);
                }
            }
        }

        // On failure the fallback runs a new LinkShareHandler with the same params, even when the
        // failed handler was already a link handler. The fallback's own failure is swallowed.
        if (handler != null) {
            try {
                handler.execute();
            } catch (Exception e) {
                try {
                    new LinkShareHandler(params).execute();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
