package app.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.app.UserAgreement;
import com.vanniktech.emoji.Emoji;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ai.generate.UndoViewModel;
import app.ai.model.CoroutineBuilders;
import com.valdeno.wallpaperaccts.R;
import zalnoTix.CreateActivity;
import zalnoTix.DeepLinkRouterActivity;

@RunWith(RobolectricTestRunner.class)
public class EmojiTabTest {
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aTappedEmojiIsChosenATappedChoiceIsDroppedAndTheDropCanBeUndone() throws Exception {
        UserAgreement.agree();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://applinks.example/create?type=emoji"));
        DeepLinkRouterActivity router = Robolectric.buildActivity(DeepLinkRouterActivity.class, link).setup().get();
        CreateActivity screen = Robolectric.buildActivity(CreateActivity.class,
                shadowOf(router).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DeviceSettings emoji = (DeviceSettings) screen.discoverFragment.currentPage;
        ViewGroup page = (ViewGroup) emoji.requireView();
        RecyclerView chosen = (RecyclerView) page.getChildAt(1);
        RecyclerView groups = (RecyclerView) page.getChildAt(3);

        UserAgreement.waitFor(() -> emoji.groupAdapter.getItemCount() == 8);
        RecyclerView firstGroup = row(groups, 0).findViewById(R.id.rv_emoji_grid);
        Emoji first = ((CoroutineBuilders) emoji.groupAdapter.getItems().get(0)).getItems().get(0);
        row(firstGroup, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, UndoViewModel.Companion.getHistory().get(0));
        assertEquals(1, emoji.chosenAdapter.getItemCount());
        assertFalse(emoji.undoButton.isEnabled());

        row(chosen, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, emoji.chosenAdapter.getItemCount());
        assertTrue(emoji.undoButton.isEnabled());

        emoji.undoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, emoji.chosenAdapter.getItemCount());
        assertFalse(emoji.undoButton.isEnabled());
    }
}
