package app.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.app.UserAgreement;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ai.model.Book;
import app.picture.model.ErrorFullEntity;
import app.util3.ClickGuardReset;
import com.valdeno.wallpaperaccts.R;
import zalnoTix.CreateActivity;
import zalnoTix.DeepLinkRouterActivity;

@RunWith(RobolectricTestRunner.class)
public class StylePagesTest {
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aPageThatDoesNotLoadShowsPlaceholderStylesAndARetryRowThatSaysWhyAndATappedStyleIsKept() throws Exception {
        UserAgreement.agree();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://applinks.example/create?type=voice"));
        DeepLinkRouterActivity router = Robolectric.buildActivity(DeepLinkRouterActivity.class, link).setup().get();
        CreateActivity screen = Robolectric.buildActivity(CreateActivity.class,
                shadowOf(router).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HtmlImageGetter words = (HtmlImageGetter) screen.discoverFragment.currentPage;
        RecyclerView list = (RecyclerView) ((ViewGroup) words.requireView()).getChildAt(1);

        // No wallpaper service answers here: two placeholder books, then the retry row.
        UserAgreement.waitFor(() -> words.styleAdapter.getItemCount() == 3);
        assertEquals(Book.class, words.styleAdapter.getItems().get(0).getClass());
        assertEquals(ErrorFullEntity.class, words.styleAdapter.getItems().get(2).getClass());
        assertEquals(screen.getString(R.string.tip_refresh), ((TextView) row(list, 2).findViewById(R.id.item_text)).getText().toString());

        ClickGuardReset.forget();
        row(list, 0).performClick();
        assertSame(((Book) words.styleAdapter.getItems().get(0)).chapters.get(0), words.style);

        // Offline, the retry asks again and the row says the network is off.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ClickGuardReset.forget();
        row(list, 2).performClick();
        UserAgreement.waitFor(() -> words.styleAdapter.getItemCount() == 3
                && ((ErrorFullEntity) words.styleAdapter.getItems().get(2)).content == R.string.generate_error);
        assertEquals(screen.getString(R.string.generate_error), ((TextView) row(list, 2).findViewById(R.id.item_text)).getText().toString());
    }
}
