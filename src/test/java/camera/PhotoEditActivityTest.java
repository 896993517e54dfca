/*
 * Runs PhotoEditActivity end to end with native graphics. A content provider is registered under
 * the media authority so that saved output lands in one temp file. Each test opens the editor on a
 * one-colour PNG with an edit type, changes the picture, taps complete and reads the saved file
 * back: a square crop, a brush stroke after the colour dialog, and a brightness change. The crop
 * test also counts the works listed in the tab activity's mine tab before saving, after saving,
 * and after the saved file is deleted.
 */
package camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.camera.home.ResourceIds;
import app.media.gallery.Photo;
import app.util3.ClickGuardReset;
import com.ai.app.UserAgreement;
import weight.CustomDrawingBoardView;
import zalnoTix.WallpaperTabActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditActivityTest {
    /** The system's media store, holding what is saved to it in one file. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The single file that every query and open points at; setUp creates it afresh for each
         * test.
         */
        static File saved;

        @Override public boolean onCreate() { return true; }
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Every query answers with one row whose data column is the saved file's path. A
            // reader therefore finds that path even after the file is deleted.
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            rows.addRow(new Object[]{saved.getPath()});
            return rows;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Insert stores nothing and returns the given URI with 1 appended, so the actual bytes
         * arrive through openFile.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 1; }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // The mode string is parsed into open flags, so a write request opens the temp
                // file for writing.
                return ParcelFileDescriptor.open(saved, ParcelFileDescriptor.parseMode(mode));
            } catch (Exception e) {
                // Failures are rethrown unchecked because this override declares no checked
                // exceptions.
                throw new IllegalStateException(e);
            }
        }
    }

    private Application app;
    private Photo photo;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        UserAgreement.agree();
        // Cleared so that the first tap in this test is not dropped as too soon after an earlier
        // test's tap.
        ClickGuardReset.forget();
        MediaStoreProvider.saved = File.createTempFile("saved", ".png");
        // Registered under the media authority, so media store content URIs resolve to this
        // provider.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        // The default photo is 80 by 40 and white; a test may replace it before calling open.
        photo = picture(80, 40, 0xFFFFFFFF);
    }

    /** A picked photo of one colour. */
    private static Photo picture(int width, int height, int color) throws Exception {
        File picture = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so pixels the editor leaves alone keep their exact colour for the
            // checks after saving.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Photo(1, 1, "Camera", 0L, 0L, Uri.fromFile(picture), picture.length());
    }

    private ActivityController<PhotoEditActivity> open(int editType) {
        // edit_type selects the editor: these tests use 2 for crop, 3 for brush and 6 for
        // brightness.
        Intent intent = new Intent(app, PhotoEditActivity.class).putExtra("Photo", photo).putExtra("edit_type", editType);
        ActivityController<PhotoEditActivity> controller = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup();
        // Idling lets layout and posted set-up run before views are measured or touched.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Taps complete, then polls up to 200 times at 20 ms intervals, about 4 s, idling the looper
     * until the activity finishes. It then expects the saved toast and decodes the file the
     * provider was handed.
     */
    private Bitmap saveAndRead(PhotoEditActivity activity) throws Exception {
        activity.findViewById(ResourceIds.btn_complete).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals("Picture saved", ShadowToast.getTextOfLatestToast());
        return BitmapFactory.decodeFile(MediaStoreProvider.saved.getPath());
    }

    /** The works the main tab screen's "mine" tab lists. */
    private int listedInTheMineTab() throws InterruptedException {
        // Granting storage read lets the list load saved works.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        WallpaperTabActivity tabs = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        tabs.findViewById(ResourceIds.ll_set).performClick();
        // Fifty rounds of idling and 20 ms sleeps give the list about a second to load.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        RecyclerView list = tabs.findViewById(ResourceIds.rv);
        // A list that has no adapter yet counts as zero works.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void aSquareCropIsSavedToTheGalleryAndRecordedAsAWork() throws Exception {
        int listedBefore = listedInTheMineTab();
        // The crop editor opens on the 80 by 40 photo.
        PhotoEditActivity activity = open(2).get();
        // The 1:1 button crops to a square bounded by the shorter side, so the save comes out 40
        // by 40.
        activity.findViewById(ResourceIds.button1_1).performClick();

        Bitmap saved = saveAndRead(activity);

        assertEquals(40, saved.getWidth());
        assertEquals(40, saved.getHeight());
        // Saving adds exactly one work to the mine tab.
        assertEquals(listedBefore + 1, listedInTheMineTab());
        // A work whose picture was deleted is dropped.
        MediaStoreProvider.saved.delete();
        assertEquals(0, listedInTheMineTab());
    }

    @Test
    public void aBrushStrokeIsPaintedIntoTheSavedPicture() throws Exception {
        PhotoEditActivity activity = open(3).get();
        CustomDrawingBoardView board = activity.findViewById(ResourceIds.drawView);
        // A down at the board's centre followed by a move 20 px to the right draws a short
        // horizontal stroke through the middle.
        long now = SystemClock.uptimeMillis();
        float x = board.getWidth() / 2f;
        float y = board.getHeight() / 2f;
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x + 20, y, 0));
        // The colour dialog offers the wheel with its alpha and brightness bars.
        activity.findViewById(ResourceIds.brush_view_color).performClick();
        // The latest shown dialog is the colour picker; it is dismissed so the save runs without
        // it.
        Dialog colours = ShadowDialog.getLatestDialog();
        assertTrue(colours.isShowing());
        assertTrue(colours.findViewById(com.skydoves.colorpickerview.R.id.alphaSlideBar).isShown());
        colours.dismiss();

        Bitmap saved = saveAndRead(activity);

        // Brush editing keeps the 80 px width of the source.
        assertEquals(80, saved.getWidth());
        // The centre (40, 20) of the 80 by 40 picture lies on the stroke and is no longer white,
        // while the corner pixel (2, 2) stays white, so only the stroke was painted.
        assertTrue(saved.getPixel(40, 20) != 0xFFFFFFFF);
        assertEquals(0xFFFFFFFF, saved.getPixel(2, 2));
    }

    @Test
    public void aBrightnessBarReleasedTowardsItsEndBrightensTheSavedPicture() throws Exception {
        // A 20 by 20 mid-grey photo has a red channel of 0x80, which leaves room to see it
        // brighten.
        photo = picture(20, 20, 0xFF808080);
        PhotoEditActivity activity = open(6).get();
        SeekBar bar = activity.findViewById(ResourceIds.seekbar_brightness);
        // Progress is set to three quarters of the maximum; the cast on the next line treats the
        // first fragment as the bar's listener and calls the release by hand.
        bar.setProgress(bar.getMax() * 3 / 4);
        ((SeekBar.OnSeekBarChangeListener) activity.getSupportFragmentManager().getFragments().get(0)).onStopTrackingTouch(bar);
        // The short sleep lets the adjustment started by the release finish before saving.
        Thread.sleep(300);

        int pixel = saveAndRead(activity).getPixel(10, 10);
        // A red channel above 0x80 means the saved picture came out brighter than the grey source.
        assertTrue(Color.red(pixel) > 0x80);
    }
}
