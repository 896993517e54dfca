/*
 * Checks the picked-photo history kept through HistoryViewModel. Records come back most recently
 * updated first. updateRecord moves an older record to the front, and deleteRecord removes it. The
 * loading is asynchronous, so each read is retried through UserAgreement.waitFor.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.ai.generate.HistoryViewModel;
import app.database.model.SelectedPictureHistoryRecord;
import com.ai.app.UserAgreement;

@RunWith(RobolectricTestRunner.class)
public class HistoryDaoProviderTest {
    /**
     * Clears the LiveData value first, so that a list from an earlier load cannot satisfy the
     * wait. It then reloads until exactly count records are present.
     */
    private static List<SelectedPictureHistoryRecord> load(HistoryViewModel history, int count) throws Exception {
        history.getItems().setValue(null);
        UserAgreement.waitFor(() -> {
            history.loadItems();
            List<SelectedPictureHistoryRecord> items = history.getItems().getValue();
            return items != null && items.size() == count;
        });
        return history.getItems().getValue();
    }

    @Test
    public void recentlyPickedPhotosComeBackLastUpdatedFirstAndAPickAgainMovesToTheFront() throws Exception {
        UserAgreement.agree();
        HistoryViewModel history = new HistoryViewModel();
        history.addItem("/sdcard/first.jpg");
        // The short sleep gives the two records different update times, so their order is certain.
        Thread.sleep(5);
        history.addItem("/sdcard/second.jpg");

        List<SelectedPictureHistoryRecord> records = load(history, 2);
        // The path added last comes first.
        assertEquals("/sdcard/second.jpg", records.get(0).userLocalFilePath);

        Thread.sleep(5);
        // Updating the older record gives it the newest time, so the wait below ends once it is at
        // the front.
        history.updateRecord(records.get(1));
        UserAgreement.waitFor(() -> {
            history.loadItems();
            List<SelectedPictureHistoryRecord> items = history.getItems().getValue();
            return items != null && "/sdcard/first.jpg".equals(items.get(0).userLocalFilePath);
        });

        // After the update, position 1 holds the second path. Deleting it leaves only the first
        // path.
        history.deleteRecord(history.getItems().getValue().get(1));
        assertEquals("/sdcard/first.jpg", load(history, 1).get(0).userLocalFilePath);
    }
}
