// Stand-in for the share SDK's Facebook share screen, which is not to be had here: it keeps the
// request it is handed and, when opened, closes at once without sharing.
package org.n.share.sms.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import lib.account.share.ShareLauncher;

public class FBShareActivity extends Activity {
    public static ShareLauncher request;

    public static void setShareRequest(ShareLauncher launcher) {
        request = launcher;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, FBShareActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
