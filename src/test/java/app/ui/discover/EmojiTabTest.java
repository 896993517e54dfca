/*
 * Opens the create screen on its emoji tab and follows one emoji through choosing, dropping and
 * undoing. The page children at index 1 and 3 are the chosen row and the group list. A tap in the
 * first group's grid puts that emoji in the shared history and the chosen row. A tap on the chosen
 * item removes it and enables Undo, and Undo puts it back and disables the button. It also checks
 * that the laid-out tab shows its parts whole and that create starts HostActivity.
 */
package app.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.app.TestScreens;
import com.ai.app.UserAgreement;
import com.vanniktech.emoji.Emoji;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ai.generate.UndoViewModel;
import app.ai.model.CoroutineBuilders;
import com.valdeno.wallpaperaccts.R;
import zalnoTix.CreateActivity;
import zalnoTix.HostActivity;

@RunWith(RobolectricTestRunner.class)
public class EmojiTabTest {
    @Test
    public void aTappedEmojiIsChosenATappedChoiceIsDroppedAndTheDropCanBeUndone() throws Exception {
        CreateActivity screen = TestScreens.openCreateTab("emoji").get();
        DeviceSettings emoji = (DeviceSettings) screen.discoverFragment.currentPage;
        ViewGroup page = (ViewGroup) emoji.requireView();
        RecyclerView chosen = (RecyclerView) page.getChildAt(1);
        RecyclerView groups = (RecyclerView) page.getChildAt(3);

        // Groups load asynchronously, so the test waits for all eight before reading the first
        // group's first emoji.
        UserAgreement.waitFor(() -> emoji.groupAdapter.getItemCount() == 8);
        RecyclerView firstGroup = TestScreens.row(groups, 0, 1000, 2000).findViewById(R.id.rv_emoji_grid);
        Emoji first = ((CoroutineBuilders) emoji.groupAdapter.getItems().get(0)).getItems().get(0);
        TestScreens.row(firstGroup, 0, 1000, 2000).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tapped emoji should head the history kept on the UndoViewModel companion.
        assertEquals(first, UndoViewModel.Companion.getHistory().get(0));
        assertEquals(1, emoji.chosenAdapter.getItemCount());
        // Undo stays disabled while nothing has been dropped.
        assertFalse(emoji.undoButton.isEnabled());
        // As the screen lays the tab out: the grids, the chosen row, Undo and the button, which opens the VIP page for an unpaid user.
        page.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestScreens.shownWhole(groups) && TestScreens.shownWhole(chosen) && TestScreens.shownWhole(emoji.undoButton) && TestScreens.shownWhole(emoji.createButton));
        emoji.createButton.performClick();
        assertEquals(HostActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Tapping the only chosen item drops it, which empties the row and enables Undo.
        TestScreens.row(chosen, 0, 1000, 2000).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, emoji.chosenAdapter.getItemCount());
        assertTrue(emoji.undoButton.isEnabled());

        // Undo restores the dropped emoji and disables the button again, since there is nothing
        // left to undo.
        emoji.undoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, emoji.chosenAdapter.getItemCount());
        assertFalse(emoji.undoButton.isEnabled());
    }
}
