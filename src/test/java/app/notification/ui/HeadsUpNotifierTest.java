/*
 * Checks that HeadsUpNotifier's builder posts each notice on a high-importance channel. One notice
 * is built with a null channel name and posted as id 5, the other for the channel "updates" with a
 * vibration pattern and posted as id 6. Both results are then read back through Robolectric's
 * notification manager shadow.
 */
package app.notification.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeadsUpNotifierTest {
    @Test
    public void aNoticeGoesOnAHighImportanceChannelDefaultOrNamedAndTheNamedOneGetsItsVibration() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        long[] pattern = {0L, 200L};
        new HeadsUpNotifier.Builder(app, null).setTitle("Update ready").setText("Tap to see")
                .setSmallIcon(android.R.drawable.stat_sys_download_done).build().notifyId(5);
        new HeadsUpNotifier.Builder(app, "updates").setTitle("Update ready")
                .setSmallIcon(android.R.drawable.stat_sys_download_done).setVibrate(pattern).build().notifyId(6);

        // Id 5 was built with a null channel name, so its channel is found through the id stored
        // on the posted notification.
        Notification posted = shadowOf(manager).getNotification(5);
        assertEquals("Update ready", shadowOf(posted).getContentTitle().toString());
        NotificationChannel channel = manager.getNotificationChannel(posted.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        // The named channel is made on the spot and takes the vibration before the notice is built.
        NotificationChannel named = manager.getNotificationChannel("updates");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, named.getImportance());
        assertEquals("updates", shadowOf(manager).getNotification(6).getChannelId());
        // The pattern {0, 200} is checked on the channel itself, not on the notification.
        assertArrayEquals(pattern, named.getVibrationPattern());
    }
}
