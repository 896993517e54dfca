/*
 * Drives the photo picker against a stub media store registered under the authority "media". The
 * user agreement is given and the read-storage permission granted. The picker must then list the
 * single picture and, on a tap, start the editor with the same edit type and that picture's
 * content URI, then finish. The provider's static picture file is shared between the test and the
 * provider, so it must be set before the activity runs any query.
 */
package camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.camera.home.ResourceIds;
import app.media.gallery.Photo;
import com.ai.app.UserAgreement;

@RunWith(RobolectricTestRunner.class)
public class SelectPhotoActivityTest {
    /** The system's media store, holding one picture in one folder. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Both cursors below read this file, so it must be set before the provider answers its
         * first query.
         */
        static File picture;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A one-column projection gets the file path. Any other projection gets one row of six
            // values, so it must have six columns. The first value, 7, becomes the id appended to
            // the opened picture's URI.
            if (projection.length == 1) {
                MatrixCursor path = new MatrixCursor(projection);
                path.addRow(new Object[]{picture.getPath()});
                return path;
            }
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[]{7, 3, "Camera", 100, 100, picture.length()});
            return rows;
        }
    }

    @Test
    public void thePicturesOfTheMediaStoreAreListedAndATappedOneOpensTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserAgreement.agree();
        MediaStoreProvider.picture = File.createTempFile("photo", ".png");
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent intent = new Intent(app, SelectPhotoActivity.class).putExtra("edit_type", 2);
        SelectPhotoActivity activity = Robolectric.buildActivity(SelectPhotoActivity.class, intent).setup().get();
        Fragment request = activity.getFragmentManager().findFragmentByTag("permission_request");
        // The granted answer, with request code 1, goes straight to the fragment tagged
        // "permission_request", as the system would deliver it after the user allows access.
        request.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        RecyclerView list = activity.findViewById(ResourceIds.rlv);
        // The adapter is set only through work that reaches the main looper. Polling up to 100
        // times, with a 20 ms sleep and a looper idle each time, gives it about two seconds.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());

        // Measuring and laying the list out on a 1080 by 1920 area creates the holder for position
        // 0, which the lookup below needs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, edit.getIntExtra("edit_type", -1));
        Photo photo = edit.getParcelableExtra("Photo");
        assertEquals(MediaStore.Images.Media.getContentUri("external").buildUpon().appendPath("7").build(), photo.getUri());
        assertTrue(activity.isFinishing());
    }
}
