/*
 * Drives IntentChannel.sendNotification with cache entries carrying push JSON. It checks what
 * reaches the notification manager: a text message is posted and opens TrampolineActivity, while a
 * silent message or an empty payload posts nothing.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cache.json.ResponseParser;
import app.cache.model2.CacheEntry;
import app.push.notify.IntentChannel;
import app.push.notify.TrampolineActivity;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    /**
     * Every entry shares the same id, title and data, so only the JSON decides what the channel
     * does.
     */
    private CacheEntry entry(String json) {
        CacheEntry entry = new CacheEntry();
        entry.id = "m1";
        entry.title = "tag";
        entry.data = "extra";
        entry.json = json;
        return entry;
    }

    @Test
    public void aTextMessageIsPostedAndOpensThePushTrampoline() {
        // By the checks below, "total" (7) becomes the notification id, "id" the title and
        // "description" the text.
        CacheEntry entry = entry("{\"type\":2,\"total\":7,\"id\":\"New wallpapers\",\"description\":\"Ten new this week\"}");
        new IntentChannel().sendNotification(entry, ResponseParser.parse(entry.json), app);

        Notification posted = shadowOf(manager).getNotification(7);
        assertEquals("New wallpapers", shadowOf(posted).getContentTitle().toString());
        assertEquals("Ten new this week", shadowOf(posted).getContentText().toString());
        // The pending intent's saved intent is what a tap would launch.
        Intent opened = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(TrampolineActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aMessageOfTheSilentTypeOrWithoutPayloadPostsNothing() {
        // Both calls pass a null parsed payload: one for type 3, one for an empty JSON string.
        // Neither may post anything.
        CacheEntry silent = entry("{\"type\":3,\"total\":8,\"id\":\"quiet\"}");
        new IntentChannel().sendNotification(silent, null, app);
        new IntentChannel().sendNotification(entry(""), null, app);
        assertEquals(0, shadowOf(manager).size());
    }
}
