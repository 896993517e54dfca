// Stand-in for the crash-report SDK's crash screen (see app/cache4/CrashCore): a bare screen that
// asks, through the app's crash dialog, whether the crash's report may be uploaded.
package org.crashrecovery.service;

import android.app.Activity;
import android.os.Bundle;

import crash.dialog.AppContext;
import crash.dialog.CrashDialogFragment;

public class CrashReportActivity extends Activity {
    public static final String EXTRA_CRASH_ID = "crash_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            CrashDialogFragment.showUploadDialog(this, new AppContext(getIntent().getStringExtra(EXTRA_CRASH_ID)));
        }
    }
}
