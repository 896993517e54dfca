/*
 * Covers the share-card activity abs and ShareCardFragment. share() launches abs through its
 * companion with request code 7, rebuilds it from the recorded intent, and pumps the main looper
 * until it finishes. abs sets RESULT_OK with the saved card path under intentKeyOutFilePath.
 * Native graphics on a 360x640dp mdpi screen makes real bitmaps encode and decode, and fixes the
 * card's pixel width. The fragment's display mode comes from ShareEvent posts on the default
 * EventBus.
 */
package zalnoTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import com.ai.app.UserAgreement;

import app.discover.picture.ShareCardFragment;
import app.picture.model.Author;
import app.picture.model.ShareEvent;
import app.picture.model.ShareInfo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ShareCardTest {
    /**
     * Writes a 90x90 solid-colour PNG to a new temp file on each call, so every picture argument
     * is a distinct real file.
     */
    private static String picture() throws Exception {
        File picture = File.createTempFile("work", ".png");
        Bitmap source = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture.getPath();
    }

    private static abs share(ShareInfo info, boolean multiple, String outPath) throws Exception {
        Activity works = Robolectric.buildActivity(Activity.class).setup().get();
        abs.Companion.startActivityForResult(works, 7, info, multiple, false, outPath);
        Intent request = shadowOf(works).getNextStartedActivityForResult().intent;
        abs share = Robolectric.buildActivity(abs.class, request).setup().get();
        // Each round sleeps 10 ms of real time and advances the looper 50 ms. That bounds the wait
        // at 300 rounds, about 3 s real and 15 s looper time. An abs that never finishes is
        // returned anyway, and the result asserts then fail.
        for (int i = 0; i < 300 && !share.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return share;
    }

    @Test
    public void aSquareCardWithItsWordsAndAuthorIsCapturedToAJpegWhosePathComesBack() throws Exception {
        UserAgreement.agree();
        File card = File.createTempFile("card", ".jpg");
        // An author with words and two picture paths. With this input the square layout is the one
        // expected.
        ShareInfo info = new ShareInfo("Mia", new Author("a quiet lake", picture(), picture(), null, 0, "2"), null);

        abs share = share(info, false, card.getPath());

        assertEquals(View.VISIBLE, share.findViewById(app.ui.home.R.id.square_layout).getVisibility());
        assertEquals("@ Mia", ((android.widget.TextView) share.findViewById(app.ui.home.R.id.square_authorTv)).getText().toString());
        assertEquals("a quiet lake", ((android.widget.TextView) share.findViewById(app.ui.home.R.id.square_description)).getText().toString());
        ShadowActivity shadow = shadowOf(share);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(card.getPath(), shadow.getResultIntent().getStringExtra("intentKeyOutFilePath"));
        // At mdpi one dp is one pixel, so the decoded JPEG is 360 pixels wide, the screen width.
        assertEquals(360, BitmapFactory.decodeFile(card.getPath()).getWidth());
    }

    @Test
    public void aVerticalCardShowsTheEmojiOfItsWordsAndSeveralPicturesWithoutAddressesGiveNoPath() throws Exception {
        UserAgreement.agree();
        // The words are two surrogate pairs, four Java chars. The row holds 2 items, one per emoji
        // rather than one per char.
        ShareInfo emoji = new ShareInfo("Mia", new Author("\uD83C\uDF0A\uD83C\uDF19", picture(), null, null, 1, "4"), null);

        abs share = share(emoji, false, File.createTempFile("card", ".jpg").getPath());

        RecyclerView row = share.findViewById(app.ui.home.R.id.vertical_recycler_view);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(2, row.getAdapter().getItemCount());

        // No picture paths and multiple set to true still gives RESULT_OK, but with no path extra
        // and the landscape layout hidden.
        ShareInfo empty = new ShareInfo("Mia", new Author("words", null, null, null, 0, "3"), null);
        abs nothing = share(empty, true, File.createTempFile("card", ".jpg").getPath());
        assertEquals(Activity.RESULT_OK, shadowOf(nothing).getResultCode());
        assertNull(shadowOf(nothing).getResultIntent().getStringExtra("intentKeyOutFilePath"));
        assertEquals(View.GONE, nothing.findViewById(app.ui.home.R.id.landscape_layout).getVisibility());
    }

    @Test
    public void thePhoneCardShowsItsAuthorOrTheTimeByTheModePosted() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment card = ShareCardFragment.Factory.newInstance(new ShareInfo("Mia", new Author(null, null, null, picture(), null, null), null));
        // Posted sticky before the fragment is added, so mode 0 is already waiting when the
        // fragment starts.
        EventBus.getDefault().postSticky(new ShareEvent(0));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        View view = card.requireView();
        // The launcher's animations are on, so the posted mode holds.
        assertEquals("@ Mia", ((android.widget.TextView) view.findViewById(app.ui.R.id.author)).getText().toString());
        assertEquals(View.GONE, view.findViewById(app.ui.R.id.time).getVisibility());

        // A plain post after the view exists switches to mode 2. The time and foot menu show, the
        // author hides, and the phone case keeps a background.
        EventBus.getDefault().post(new ShareEvent(2));
        assertEquals(View.VISIBLE, view.findViewById(app.ui.R.id.time).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(app.ui.R.id.foot_menu).getVisibility());
        assertEquals(View.GONE, view.findViewById(app.ui.R.id.author).getVisibility());
        assertTrue(view.findViewById(app.ui.R.id.phone_case).getBackground() != null);
        // The default EventBus is process-wide, so the sticky mode would otherwise stay for later
        // tests.
        EventBus.getDefault().removeAllStickyEvents();
        // A card made with no share model shows nothing of it.
        assertNull(ShareCardFragment.Factory.newInstance(null).getArguments().getSerializable("intentKeyShareInfo"));
    }
}
