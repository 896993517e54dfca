/*
 * Checks that DownloadReceiver.handleOpenFile, given a cursor row that holds a downloaded file's
 * path, starts a VIEW activity. The address it hands over uses the content scheme rather than a
 * file path.
 */
package app.cache.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadReceiverTest {
    @Test
    public void aFinishedDownloadOpensThroughTheAppsFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/wall.jpg");
        // The file is actually created under the shadowed external storage so that the receiver
        // finds it there.
        saved.getParentFile().mkdirs();
        saved.createNewFile();
        // the column names are hidden strings, blank here
        MatrixCursor row = new MatrixCursor(new String[]{""});
        row.addRow(new Object[]{saved.getPath()});
        // The cursor is moved to its only row, because handleOpenFile reads from the current
        // position.
        row.moveToFirst();

        new DownloadReceiver().handleOpenFile(app, row);

        // The shadow application records the intent that would have started the viewer, and the
        // test inspects that intent.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Android 7 and later refuse a file: address handed to another app
        assertEquals("content", view.getData().getScheme());
    }
}
