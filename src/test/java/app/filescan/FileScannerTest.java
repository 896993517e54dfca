/*
 * Builds a temp folder that holds one real PNG, an empty PNG, a non-image MP4 and a subfolder. It
 * then checks that a scan with image mode selected lists only the real picture, with its decoded
 * width, and that the folder summary counts it and points at it. Native graphics mode lets the
 * bitmap really encode and decode. The selector's choose mode is global state, so it is set before
 * scanning.
 */
package app.filescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileScannerTest {
    @Test
    public void aFolderGivesItsPicturesOfTheChosenTypeSkippingEmptyFilesAndOtherTypes() throws Exception {
        File folder = Files.createTempDirectory("album").toFile();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "sky.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new File(folder, "empty.png").createNewFile();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "clip.mp4"))) {
            out.write("not a picture".getBytes());
        }
        new File(folder, "inner").mkdir();
        // The shared selector config decides which media type is kept, so this must be set before
        // the scan; with image mode the mp4 is dropped.
        SelectorProviders.getInstance().getSelectorConfig().chooseMode = SelectMimeType.ofImage();

        ArrayList<LocalMedia> found = FileScanner.scanFiles(RuntimeEnvironment.getApplication(), folder.getPath());
        assertEquals(1, found.size());
        assertEquals("sky.png", found.get(0).getFileName());
        // The width comes from the 40 by 30 bitmap written above, so it shows the file was
        // decoded.
        assertEquals(40, found.get(0).getWidth());
        LocalMediaFolder summary = FileScanner.summarize(RuntimeEnvironment.getApplication(), folder.getPath());
        assertEquals(1, summary.getFolderTotalNum());
        assertEquals(found.get(0).getPath(), summary.getFirstImagePath());

        // An empty path gives null, a file path rather than a folder gives an empty list, and a
        // folder with no pictures gives no summary at all.
        assertNull(FileScanner.scanFiles(RuntimeEnvironment.getApplication(), ""));
        assertTrue(FileScanner.scanFiles(RuntimeEnvironment.getApplication(), new File(folder, "sky.png").getPath()).isEmpty());
        assertNull(FileScanner.summarize(RuntimeEnvironment.getApplication(), new File(folder, "inner").getPath()));
    }
}
