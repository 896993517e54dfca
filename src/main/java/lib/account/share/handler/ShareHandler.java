package lib.account.share.handler;

import android.content.Intent;

/** One way of sharing the page's text; a screen's result is handed back to it. */
public abstract class ShareHandler {
    public abstract void execute();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
