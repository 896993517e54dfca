package lib.account.share.handler;

import android.content.Intent;
import android.net.Uri;

import lib.account.share.ShareLauncher;

/** Invites a friend: the page's text in a new message of the default SMS app. */
public class InviteShareHandler extends LinkShareHandler {
    public InviteShareHandler(ShareLauncher.ShareParams params) {
        super(params);
    }

    @Override
    public Intent buildIntent() {
        return super.buildIntent().setAction(Intent.ACTION_SENDTO).setData(Uri.parse("smsto:"));
    }
}
