/*
 * Builds a two-row list through the adapter and checks what each row shows after layout in a 400
 * by 2000 pixel space. The first row binds a vertical scale option with a label. It must hide the
 * square and landscape buttons, show and select the portrait one, and show the label. The second
 * row is a default status entity, which must show a given string and hide its progress view.
 */
package app.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.picture.model.PictureScaleItemEntity;
import app.picture.model.ScaleMode;
import app.ui.binder.base.AppContext;
import app.ui.model.StatusEntity;
import com.valdeno.wallpaperaccts.R;

@RunWith(RobolectricTestRunner.class)
public class OptionRowsTest {
    @Test
    public void aShapeRowShowsOnlyItsOwnShapeAndThePhotoRowTellsAnUnpaidUserItIsMadeInTurn() {
        AppContext adapter = new AppContext();
        // Each entity class is mapped to its binder before data is set, so the adapter can choose
        // a binder per row; the click callback here does nothing.
        adapter.register(PictureScaleItemEntity.class, new ResizableItemBinder(item -> kotlin.Unit.INSTANCE));
        adapter.register(StatusEntity.class, new PhotoCropFragment());
        // With VERTICAL, "9:16" and a third argument of true, only the portrait button is expected
        // to stay visible, and it is expected to be selected.
        adapter.setData(Arrays.asList(new PictureScaleItemEntity(ScaleMode.VERTICAL, "9:16", true), new StatusEntity()));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        // Giving the list a parent, then an exact measure and layout, makes the RecyclerView
        // create and bind its rows, so view holders for both positions exist for the checks.
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 2000);

        View shape = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, shape.findViewById(R.id.btn_square).getVisibility());
        assertEquals(View.VISIBLE, shape.findViewById(R.id.btn_portrait).getVisibility());
        assertTrue(shape.findViewById(R.id.btn_portrait).isSelected());
        assertEquals(View.GONE, shape.findViewById(R.id.btn_landscape).getVisibility());
        assertEquals("9:16", ((TextView) shape.findViewById(R.id.tab_label)).getText().toString());

        View photo = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_00280),
                ((TextView) photo.findViewById(R.id.ai_photo_text2)).getText().toString());
        assertEquals(View.GONE, photo.findViewById(R.id.pic_process).getVisibility());
    }
}
