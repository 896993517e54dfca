/*
 * Binds four work records with status values 1, 3, 2 and 9 through the adapter and lays them out.
 * It then checks which of the result picture, loading spinner and retry view each row shows. Last,
 * it taps one row and checks what the click callback received. The callback appends the position
 * and the record to a shared list, which the final assertion compares.
 */
package app.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ai.model.AiHistoryRecord;
import app.picture.model.MinePictureRecordEntity;
import app.ui.binder.base.AppContext;
import app.util3.ClickGuardReset;
import com.valdeno.wallpaperaccts.R;

@RunWith(RobolectricTestRunner.class)
public class WorkRowsTest {
    @Test
    public void aWorkShowsItsSpinnerRetryOrPictureByStatusNothingForAnUnknownOneAndATapGivesItsPlace() throws Exception {
        List<Object> tapped = new ArrayList<>();
        AppContext adapter = new AppContext();
        // The holder's click callback receives the tapped row's position and its record; both are
        // appended so their order can be checked.
        adapter.register(MinePictureRecordEntity.class, new StatefulHolder((position, record) -> {
            tapped.add(position);
            tapped.add(record);
            return kotlin.Unit.INSTANCE;
        }));
        List<Object> works = new ArrayList<>();
        for (int status : new int[] {1, 3, 2, 9}) {
            works.add(new MinePictureRecordEntity(new AiHistoryRecord(status, 0, "lake", "w" + status, null, null)));
        }
        adapter.setData(works);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 2000);

        // Expected visibility per row, in the order picture, loading, retry, where 1 means VISIBLE
        // and 0 means INVISIBLE. Status 1 (row 0) shows only the spinner, status 3 (row 1) only
        // retry, status 2 (row 2) only the picture, and status 9 (row 3) none of them.
        int[][] shown = {{0, 1, 0}, {0, 0, 1}, {1, 0, 0}, {0, 0, 0}};
        for (int i = 0; i < 4; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            int[] views = {R.id.work_result_img, R.id.work_loading, R.id.work_retry};
            for (int v = 0; v < 3; v++) {
                assertEquals("row " + i + " view " + v, shown[i][v] == 1 ? View.VISIBLE : View.INVISIBLE, row.findViewById(views[v]).getVisibility());
            }
        }

        // The click guard is cleared first so the tap below is not dropped by it.
        ClickGuardReset.forget();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Row 1 holds the status 3 record, so the callback should have received position 1 and
        // then that row's picture record.
        assertEquals(Arrays.asList(1, ((MinePictureRecordEntity) works.get(1)).getPictureRecord()), tapped);
    }
}
