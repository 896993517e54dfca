/*
 * Opens the create screen on its voice tab and checks the style list when the style source does
 * not answer. It waits for two Book placeholders and an ErrorFullEntity retry row, and checks that
 * the tab's parts are laid out whole. It checks that create, with words typed, starts HostActivity
 * and that a tapped book's first chapter becomes the kept style. With no active network, a retry
 * must leave the row showing generate_error.
 */
package app.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.app.TestScreens;
import com.ai.app.UserAgreement;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ai.model.Book;
import app.picture.model.ErrorFullEntity;
import app.util3.ClickGuardReset;
import com.valdeno.wallpaperaccts.R;
import zalnoTix.CreateActivity;
import zalnoTix.HostActivity;

@RunWith(RobolectricTestRunner.class)
public class StylePagesTest {
    @Test
    public void aPageThatDoesNotLoadShowsPlaceholderStylesAndARetryRowThatSaysWhyAndATappedStyleIsKept() throws Exception {
        CreateActivity screen = TestScreens.openCreateTab("voice").get();
        HtmlImageGetter words = (HtmlImageGetter) screen.discoverFragment.currentPage;
        RecyclerView list = (RecyclerView) ((ViewGroup) words.requireView()).getChildAt(1);

        // No wallpaper service answers here: two placeholder books, then the retry row.
        UserAgreement.waitFor(() -> words.styleAdapter.getItemCount() == 3);
        assertEquals(Book.class, words.styleAdapter.getItems().get(0).getClass());
        assertEquals(ErrorFullEntity.class, words.styleAdapter.getItems().get(2).getClass());
        // As the screen lays the tab out: the styles, the words and the button, which opens the VIP page for an unpaid user.
        assertTrue(TestScreens.shownWhole(list) && TestScreens.shownWhole(words.wordsView) && TestScreens.shownWhole(words.createButton));
        words.wordsView.setText("a lake at dawn");
        words.createButton.performClick();
        assertEquals(HostActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The retry row, laid out at position 2, must show the tip_refresh text.
        assertEquals(screen.getString(R.string.tip_refresh), ((TextView) TestScreens.row(list, 2, 1000, 4000).findViewById(R.id.item_text)).getText().toString());

        ClickGuardReset.forget();
        TestScreens.row(list, 0, 1000, 4000).performClick();
        // assertSame checks that the very object, the first chapter of the first book, is the one
        // kept in style.
        assertSame(((Book) words.styleAdapter.getItems().get(0)).chapters.get(0), words.style);

        // Offline, the retry asks again and the row says the network is off.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ClickGuardReset.forget();
        TestScreens.row(list, 2, 1000, 4000).performClick();
        // Waits until the list again has three items and the retry row's content is
        // generate_error; the bound text is then checked to match.
        UserAgreement.waitFor(() -> words.styleAdapter.getItemCount() == 3
                && ((ErrorFullEntity) words.styleAdapter.getItems().get(2)).content == R.string.generate_error);
        assertEquals(screen.getString(R.string.generate_error), ((TextView) TestScreens.row(list, 2, 1000, 4000).findViewById(R.id.item_text)).getText().toString());
    }
}
