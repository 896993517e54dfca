package camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;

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
import org.robolectric.shadows.ShadowToast;

import app.cache.page.AppContextHolder;
import app.camera.home.ResourceIds;
import app.media.gallery.Photo;
import app.util3.ClickGuardReset;
import app.storage.entity.WorkItem;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import repository.PagingRepository;
import weight.CustomDrawingBoardView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditActivityTest {
    /** The system's media store, holding what is saved to it in one file. */
    public static class MediaStoreProvider extends ContentProvider {
        static File saved;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 1; }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                return ParcelFileDescriptor.open(saved, ParcelFileDescriptor.parseMode(mode));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private Application app;
    private Photo photo;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.initSdk(app, 3, "", false, "", com.valdeno.wallpaperaccts.R.string.app_name, 0);
        ClickGuardReset.forget();
        MediaStoreProvider.saved = File.createTempFile("saved", ".png");
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        File picture = File.createTempFile("photo", ".png");
        Bitmap white = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        white.eraseColor(0xFFFFFFFF);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photo = new Photo(1, 1, "Camera", 0L, 0L, Uri.fromFile(picture), picture.length());
    }

    private ActivityController<PhotoEditActivity> open(int editType) {
        Intent intent = new Intent(app, PhotoEditActivity.class).putExtra("Photo", photo).putExtra("edit_type", editType);
        ActivityController<PhotoEditActivity> controller = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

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

    private int countWorks() throws InterruptedException {
        AtomicReference<List<WorkItem>> works = new AtomicReference<>();
        Thread read = new Thread(() -> works.set(new PagingRepository().loadPage(app, 1, 100)));
        read.start();
        read.join();
        return works.get() == null ? 0 : works.get().size();
    }

    @Test
    public void aSquareCropIsSavedToTheGalleryAndRecordedAsAWork() throws Exception {
        int worksBefore = countWorks();
        PhotoEditActivity activity = open(2).get();
        activity.findViewById(ResourceIds.button1_1).performClick();

        Bitmap saved = saveAndRead(activity);

        assertEquals(40, saved.getWidth());
        assertEquals(40, saved.getHeight());
        assertEquals(worksBefore + 1, countWorks());
    }

    @Test
    public void aBrushStrokeIsPaintedIntoTheSavedPicture() throws Exception {
        PhotoEditActivity activity = open(3).get();
        CustomDrawingBoardView board = activity.findViewById(ResourceIds.drawView);
        long now = SystemClock.uptimeMillis();
        float x = board.getWidth() / 2f;
        float y = board.getHeight() / 2f;
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x + 20, y, 0));

        Bitmap saved = saveAndRead(activity);

        assertEquals(80, saved.getWidth());
        assertTrue(saved.getPixel(40, 20) != 0xFFFFFFFF);
        assertEquals(0xFFFFFFFF, saved.getPixel(2, 2));
    }
}
