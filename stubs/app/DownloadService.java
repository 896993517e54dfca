/* Stand-in for the download engine's missing half: its downloads provider, service and worker glue are not in the tree, so no download runs here. The engine's service: it stops as soon as it is started. */
package app;

import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static class Job extends JobService {
        @Override
        public boolean onStartJob(JobParameters params) {
            return false;
        }

        @Override
        public boolean onStopJob(JobParameters params) {
            return false;
        }
    }

    public static final class ServiceRef {
        private ServiceRef() {
        }

        public static Class<? extends Service> foregroundClass() {
            return DownloadService.class;
        }

        public static Class<? extends Service> jobClass() {
            return Job.class;
        }
    }
}
