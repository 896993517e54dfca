/*
 * Checks that UndoViewModel keeps the twelve newest picks in the order they were added, that a
 * removal can be undone once, and that a second undo throws.
 */
package app.ai.generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vanniktech.emoji.Emoji;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UndoViewModelTest {
    @Test
    public void theTwelveNewestPicksAreKeptAndARemovalCanBeUndone() {
        List<Emoji> emoji = new GoogleEmojiProvider().getCategories()[0].getEmojis();
        UndoViewModel recent = new UndoViewModel();
        // Thirteen picks go in, so the first is dropped and picks 1 through 12 remain.
        for (int i = 0; i < 13; i++) {
            recent.addItem(emoji.get(i));
        }
        assertEquals(emoji.subList(1, 13), UndoViewModel.Companion.getHistory());
        // Adding picks does not make undo available.
        assertFalse(recent.isUndoAvailable());

        recent.removeItem(emoji.get(5));
        shadowOf(Looper.getMainLooper()).idle();
        // Removing one of the twelve leaves 11 and enables undo.
        assertEquals(11, recent.getItems().getValue().size());
        assertTrue(recent.getCanUndo().getValue());

        recent.undo();
        shadowOf(Looper.getMainLooper()).idle();
        // Undo puts the removed pick back at its old place and then clears the undo flag.
        assertEquals(emoji.subList(1, 13), recent.getItems().getValue());
        assertFalse(recent.getCanUndo().getValue());
        // With the backup already used, a second undo throws NullPointerException, so callers must
        // check canUndo first.
        try {
            recent.undo();
            fail();
        } catch (NullPointerException nothingToUndo) {
            // as the code says: nothing is backed up
        }
    }
}
