/*
 * Drives a word-list adapter with a load-more footer inside a real activity. It checks that the
 * next page is asked for only once the load state is COMPLETE, and only once across repeated trips
 * to the end. It checks that a NET_ERROR footer shows the no-network text and calls the retry
 * action on tap. It also checks that the scroll listener throws for a bare layout manager. Both
 * actions append to one list, so their order is checked as well.
 */
package app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.valdeno.wallpaperaccts.R;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreAdapterTest {
    /** A plain list of words with the load-more footer. */
    static final class Words extends LoadMoreAdapter<String> {
        /**
         * A bare TextView per item is enough, since bindItem only sets its text.
         */
        @Override
        public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(new TextView(parent.getContext()));
        }

        @Override
        public void bindItem(ItemHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItems().get(position));
        }
    }

    /**
     * Jumps back to the top and lets the main looper settle, then smooth-scrolls to the last
     * adapter position, which is the footer. The one-second idle lets the smooth scroll run so the
     * scroll listener sees the end.
     */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theNextPageIsAskedForOnceAtTheEndAndAFailedPageIsRetriedFromTheFooter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Words words = new Words();
        List<String> asked = new ArrayList<>();
        words.setLoadMoreAction(() -> {
            asked.add("more");
            return Unit.INSTANCE;
        });
        words.setRetryAction(() -> {
            asked.add("retry");
            return Unit.INSTANCE;
        });
        list.setAdapter(words);
        List<String> page = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            page.add("word " + i);
        }
        // Forty words are set; with the footer the adapter reports one more position than there
        // are words.
        words.replaceItems(page, false);
        shadowOf(Looper.getMainLooper()).idle();

        // Nothing is asked for before the first page is complete.
        scrollToEnd(list);
        // The state has not been set to COMPLETE yet, so reaching the end triggers no action.
        assertEquals(List.of(), asked);
        words.setLoadState(LoadState.COMPLETE);
        scrollToEnd(list);
        assertEquals(LoadState.LOADING, words.getLoadState());
        scrollToEnd(list);
        // After one trip to the end in COMPLETE and another while LOADING, exactly one load-more
        // request has been made.
        assertEquals(List.of("more"), asked);

        page.add("word 40");
        words.replaceItems(page, true);
        // 41 words plus the footer make 42 positions, so the footer sits at position 41 below.
        assertEquals(42, words.getItemCount());
        words.setLoadState(LoadState.NET_ERROR);
        shadowOf(Looper.getMainLooper()).idle();
        TextView footer = list.findViewHolderForAdapterPosition(41).itemView.findViewById(ViewIds.tv_message);
        assertEquals(activity.getString(R.string.no_network), footer.getText().toString());
        // In the NET_ERROR state, a tap on the footer text calls the retry action rather than
        // load-more.
        footer.performClick();
        assertEquals(List.of("more", "retry"), asked);

        // A LayoutManager subclass that only supplies default layout params is expected to make
        // the listener's onScrolled throw a RuntimeException.
        RecyclerView unsupported = new RecyclerView(activity);
        unsupported.setLayoutManager(new RecyclerView.LayoutManager() {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        assertThrows(RuntimeException.class, () -> new LoadMoreListener(words).onScrolled(unsupported, 0, 1));
    }
}
