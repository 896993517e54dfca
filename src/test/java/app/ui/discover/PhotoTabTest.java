/*
 * Exercises the create screen's photo tab against the stored picture history and the picture
 * selector library. The first test feeds results straight into the selector config's result
 * listener. It checks that picked paths are stored, that the newest appears first after position
 * 0, that a tapped photo moves up, and that a long press removes one. The second backs the media
 * store with a content provider over two generated JPEGs and walks the real picker activity. The
 * third checks the storage permission check and a permission callback. The stored helper reads
 * history off the main thread.
 */
package app.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.app.TestScreens;
import com.ai.app.UserAgreement;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.database.HistoryDaoProvider;
import app.database.model.SelectedPictureHistoryRecord;
import app.picture.model.SelectedPictureHistory;
import app.ui.picker.MediaPickerHelper;
import app.util3.ClickGuardReset;
import zalnoTix.CreateActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoTabTest {
    /** The system's media store, holding the test's pictures, a page at a time as the picker asks. */
    public static class MediaStoreRows extends ContentProvider {
        /**
         * Files the provider serves; a test must set this before the provider is queried. A row's
         * _id is its index plus one.
         */
        static File[] pictures;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The plain query form goes through the Bundle form with empty arguments, so it starts
            // at offset 0 and returns every picture.
            return query(uri, projection, new Bundle(), null);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancel) {
            // Paging comes from the SQL limit argument, written as "N offset M". Only M is read,
            // and every picture from M onward is returned, so "60 offset 0" over two pictures
            // yields both rows.
            String limit = queryArgs.getString("android:query-arg-sql-limit", "0 offset 0");
            MatrixCursor rows = new MatrixCursor(projection);
            for (int i = Integer.parseInt(limit.substring(limit.indexOf("offset ") + 7)); i < pictures.length; i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // Columns are filled by name; any column not listed here gets the value 1.
                    switch (projection[c]) {
                        case "_id": row[c] = i + 1; break;
                        case "_data": row[c] = pictures[i].getPath(); break;
                        case "mime_type": row[c] = "image/jpeg"; break;
                        case "_size": row[c] = pictures[i].length(); break;
                        case "_display_name": case "bucket_display_name": row[c] = pictures[i].getName(); break;
                        default: row[c] = 1;
                    }
                }
                rows.addRow(row);
            }
            return rows;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The last path segment is the _id that query handed out, so subtracting one gives the
            // file's index; a uri ending in 2 opens pictures[1].
            return ParcelFileDescriptor.open(pictures[Integer.parseInt(uri.getLastPathSegment()) - 1], ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    private static View photoView(RecyclerView list, int position) {
        // Measuring and laying out first makes sure the row at that adapter position is bound
        // before its holder is looked up; the row's imageView is returned.
        list.measure(2000, 400);
        list.layout(0, 0, 2000, 400);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(com.valdeno.wallpaperaccts.R.id.imageView);
    }

    /** The stored rows, read off the main thread as Room requires. */
    private static List<SelectedPictureHistoryRecord> stored() {
        try {
            // Runs queryAll on a new single-thread executor and blocks on the result; any failure
            // is rethrown as an AssertionError carrying the cause.
            return Executors.newSingleThreadExecutor().submit(() -> HistoryDaoProvider.instance.getDao().queryAll()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aPickedPhotoJoinsTheRecentPhotosFirstMovesUpWhenTappedAndGoesOnALongPress() throws Exception {
        ActivityController<CreateActivity> controller = TestScreens.openCreateTab("photo");
        RequestParams photos = (RequestParams) controller.get().discoverFragment.currentPage;
        // Each call takes one started intent off the queue, so the loop empties it and later reads
        // see only intents this test triggers.
        while (shadowOf(controller.get()).getNextStartedActivity() != null) {
            // The screens the create page opens on its own.
        }
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) photos.requireView()).getChildAt(1);

        for (String path : new String[] {"/sdcard/DCIM/lake.jpg", "/sdcard/DCIM/hill.jpg"}) {
            // Past the picker's own double-tap guard and the app's click guard.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ClickGuardReset.forget();
            // Position 0 is the tile that starts the selector activity, which the next lines
            // check.
            photoView(list, 0).performClick();
            Intent picker = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(PictureSelectorSupporterActivity.class.getName(), picker.getComponent().getClassName());
            LocalMedia picked = LocalMedia.create();
            picked.setPath(path);
            ArrayList<LocalMedia> result = new ArrayList<>();
            result.add(picked);
            // The selector is not run; its global config's result listener is called directly with
            // one LocalMedia carrying the path.
            SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
            // The record is saved off the main thread, so the test polls the database until a row
            // with this path appears.
            UserAgreement.waitFor(() -> stored().stream()
                    .anyMatch(r -> path.equals(r.getUserLocalFilePath())));
            // A short pause between picks keeps the two saves at separate moments; the later pick
            // is expected first below.
            Thread.sleep(20);
        }
        // After pause and resume the list is expected to hold three entries: the tile plus both
        // photos, with the later pick, hill, at position 1.
        controller.pause().resume();
        UserAgreement.waitFor(() -> photos.adapter.getData().size() == 3);
        assertEquals("/sdcard/DCIM/hill.jpg", ((SelectedPictureHistory) photos.adapter.getData().get(1)).getRecord().getUserLocalFilePath());

        ClickGuardReset.forget();
        // Tapping lake at position 2 should move it to position 1 and select it, and the stored
        // order should follow with lake first.
        photoView(list, 2).performClick();
        SelectedPictureHistory first = (SelectedPictureHistory) photos.adapter.getData().get(1);
        assertEquals("/sdcard/DCIM/lake.jpg", first.getRecord().getUserLocalFilePath());
        assertTrue(first.isSelected());
        UserAgreement.waitFor(() -> "/sdcard/DCIM/lake.jpg".equals(stored().get(0).getUserLocalFilePath()));

        // A long press on position 1 removes that photo from the list at once and from the
        // database later, leaving two entries and one stored row.
        photoView(list, 1).performLongClick();
        assertEquals(2, photos.adapter.getData().size());
        UserAgreement.waitFor(() -> stored().size() == 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAddTileOpensThePickerOnTheMediaStoresPicturesAndThePickedOneComesFirst() throws Exception {
        ActivityController<CreateActivity> controller = TestScreens.openCreateTab("photo");
        RequestParams photos = (RequestParams) controller.get().discoverFragment.currentPage;
        while (shadowOf(controller.get()).getNextStartedActivity() != null) {
            // The screens the create page opens on its own.
        }
        // Two noisy pictures, a red one and a blue one.
        MediaStoreRows.pictures = new File[2];
        for (int i = 0; i < 2; i++) {
            Bitmap picture = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
            Random noise = new Random(i);
            for (int x = 0; x < 90; x++) {
                for (int y = 0; y < 160; y++) {
                    picture.setPixel(x, y, 0xff000000 | noise.nextInt(256) << (i == 0 ? 16 : 0));
                }
            }
            // The JPEGs are written at quality 90 into the app's cache directory, and the provider
            // opens them from there.
            MediaStoreRows.pictures[i] = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(MediaStoreRows.pictures[i])) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // Registers the provider under the media store authority "media", so the picker's media
        // queries reach MediaStoreRows.
        Robolectric.buildContentProvider(MediaStoreRows.class).create("media");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ClickGuardReset.forget();
        photoView((RecyclerView) ((android.view.ViewGroup) photos.requireView()).getChildAt(1), 0).performClick();
        // The intent the tab started is used to build and set up the picker activity, so the test
        // drives the real selector screen.
        PictureSelectorSupporterActivity picker = Robolectric.buildActivity(PictureSelectorSupporterActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        RecyclerView grid = picker.findViewById(com.luck.picture.lib.R.id.recycler);
        // The camera tile, then the two pictures.
        UserAgreement.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        for (int position = 1; position <= 2; position++) {
            assertTrue(((ImageView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(com.luck.picture.lib.R.id.ivPicture)).getDrawable() != null);
        }
        // Position 2 is the second file, the blue one; checking it and pressing complete should
        // finish the picker and pass the result on.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
        picker.findViewById(com.luck.picture.lib.R.id.ps_complete_select).performClick();
        UserAgreement.waitFor(picker::isFinishing);

        // The blue picture, cut by the crop step, is first in the tab's row.
        Bitmap first = BitmapFactory.decodeFile(((SelectedPictureHistory) photos.adapter.getData().get(1)).getRecord().getUserLocalFilePath());
        long red = 0, blue = 0;
        for (int x = 0; x < first.getWidth(); x++) {
            for (int y = 0; y < first.getHeight(); y++) {
                red += first.getPixel(x, y) >> 16 & 0xff;
                blue += first.getPixel(x, y) & 0xff;
            }
        }
        // The blue source has almost no red, so a blue total above four times the red one shows
        // the blue picture was kept. JPEG encoding and the crop step rule out an exact pixel
        // match.
        assertTrue(blue > 4 * red);
    }

    @Test
    public void thePickerAsksForStorageOnlyWhenItIsMissingAndGoesOnWhenTheHiddenNamesAreBlank() throws Exception {
        UserAgreement.agree();
        androidx.fragment.app.FragmentActivity activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        androidx.fragment.app.Fragment fragment = new androidx.fragment.app.Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};

        // Without the permission, checking READ_EXTERNAL_STORAGE fails, and so does an empty
        // array; once the permission is granted the check passes.
        assertFalse(MediaPickerHelper.INSTANCE.checkStoragePermission(storage, fragment));
        assertFalse(MediaPickerHelper.INSTANCE.checkStoragePermission(new String[0], fragment));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(MediaPickerHelper.INSTANCE.checkStoragePermission(storage, fragment));

        List<Boolean> answers = new ArrayList<>();
        // The CAMERA request is expected to call back once with true, so answers holds a single
        // true.
        MediaPickerHelper.INSTANCE.requestPermissionWithCallback("PhotoCreate", fragment,
                new String[] {Manifest.permission.CAMERA}, (perms, result) -> answers.add(result));
        assertEquals(List.of(true), answers);
    }
}
