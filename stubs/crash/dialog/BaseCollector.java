// Stand-in for the crash-report SDK's upload (see app/cache4/CrashCore): the crash's report is
// posted to the report address the app's crash set-up gives; true when the server took it.
package crash.dialog;

import android.app.Activity;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import app.cache4.CacheFiles;
import app.cache4.CrashCore;

public class BaseCollector {
    private final Activity activity;
    private final AppContext appContext;

    public BaseCollector(Activity activity, AppContext appContext) {
        this.activity = activity;
        this.appContext = appContext;
    }

    public Boolean collect() {
        try {
            File report = new File(CacheFiles.reportDir(activity, appContext.crashId), "report.txt");
            HttpURLConnection connection = (HttpURLConnection) new URL(CrashCore.getBuilder().getReportUrl()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(Files.readAllBytes(report.toPath()));
            }
            return connection.getResponseCode() / 100 == 2;
        } catch (Exception e) {
            return false;
        }
    }
}
