package app.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Executors;

import app.database.history.SelectedPictureHistoryDao;
import app.database.model.SelectedPictureHistoryRecord;
import com.ai.app.UserAgreement;

@RunWith(RobolectricTestRunner.class)
public class HistoryDaoProviderTest {
    @Test
    public void recentlyPickedPhotosComeBackLastUpdatedFirst() throws Exception {
        UserAgreement.agree();
        // the database refuses the main thread, so the history is used from a worker, as the
        // history view model does
        List<SelectedPictureHistoryRecord> records = Executors.newSingleThreadExecutor().submit(() -> {
            SelectedPictureHistoryDao dao = HistoryDaoProvider.instance.getDao();
            dao.insert(new SelectedPictureHistoryRecord(0, 100, 100, "/sdcard/first.jpg"));
            SelectedPictureHistoryRecord second = new SelectedPictureHistoryRecord(0, 200, 200, "/sdcard/second.jpg");
            dao.insert(second);
            List<SelectedPictureHistoryRecord> all = dao.queryAll();
            SelectedPictureHistoryRecord first = all.get(1);
            first.updateTime = 300;
            dao.update(first);
            return dao.queryAll();
        }).get();

        assertEquals(2, records.size());
        assertEquals("/sdcard/first.jpg", records.get(0).userLocalFilePath);
        assertEquals("/sdcard/second.jpg", records.get(1).userLocalFilePath);
    }
}
