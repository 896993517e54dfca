/*
 * Runs the video path end to end. A 200,000-byte temp file becomes a Video, and the editor is
 * started through its companion. The first entry in the options dialog shown on open is taken,
 * then Save is pressed, and the test polls until VideoActivity is started. The exported file must
 * have a new uri and the same bytes, the source must be unchanged, and the player screen must have
 * its player view. A Photo over the same file then opens PhotoActivity with a photo view.
 */
package zalnoTix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.media.gallery.Photo;
import app.media.gallery.Video;
import app.util3.ClickGuardReset;
import app.video.R;
import com.ai.app.UserAgreement;

@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {
    @Test
    public void adjustingAndSavingAVideoExportsANewFileThatThePlayerOpensAndLeavesTheSourceAlone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserAgreement.agree();
        File source = File.createTempFile("clip", ".mp4");
        byte[] frames = new byte[200_000];
        // One non-zero byte means the byte comparisons can tell real copied content apart from a
        // blank file of the same size.
        frames[7] = 42;
        Files.write(source.toPath(), frames);
        Video video = new Video(1, 1, "Camera", 0L, 0L, Uri.fromFile(source), source.length(), 1000L);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoEditActivity.Companion.start(host, video);
        Intent started = shadowOf(host).getNextStartedActivity();
        VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class, started).setup().get();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // The options dialog appears as soon as the editor is set up, and item 0 is the choice
        // applied before saving.
        shadowOf(options).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        ClickGuardReset.forget();
        editor.findViewById(R.id.saveButton).performClick();

        Intent played = null;
        // Polls up to 200 rounds of 10 ms real time with a looper idle each round, because the
        // export finishes off the main thread before the player starts.
        for (int i = 0; i < 200 && played == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            played = shadowOf(editor).getNextStartedActivity();
        }
        assertEquals(VideoActivity.class.getName(), played.getComponent().getClassName());
        Uri exported = ((Video) played.getParcelableExtra("Video")).getUri();
        assertNotEquals(Uri.fromFile(source), exported);
        // The export matches the source byte for byte, and the next line shows the source itself
        // was left as it was.
        assertArrayEquals(frames, Files.readAllBytes(new File(exported.getPath()).toPath()));
        assertArrayEquals(frames, Files.readAllBytes(source.toPath()));
        assertNotNull(Robolectric.buildActivity(VideoActivity.class, played).setup().get()
                .findViewById(wallpaper.app.R.id.playerView));

        Photo photo = new Photo(1, 1, "Camera", 0L, 0L, Uri.fromFile(source), source.length());
        PhotoActivity.Companion.start(host, photo);
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertNotNull((ImageView) viewer.findViewById(wallpaper.app.R.id.photoView));
    }
}
