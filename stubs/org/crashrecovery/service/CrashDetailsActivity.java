// Stand-in for the crash-report SDK's report viewer (see app/cache4/CrashCore): the crash's report
// as plain text.
package org.crashrecovery.service;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import app.cache4.CacheFiles;

/**
 * Shows report.txt for the crash id in one extra, whatever its key; a failed read shows the
 * exception's message.
 */
public class CrashDetailsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null && !extras.isEmpty()) {
            String crashId = String.valueOf(extras.get(extras.keySet().iterator().next()));
            try {
                File report = new File(CacheFiles.reportDir(this, crashId), "report.txt");
                text.setText(new String(Files.readAllBytes(report.toPath()), "UTF-8"));
            } catch (Exception e) {
                text.setText(String.valueOf(e.getMessage()));
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
