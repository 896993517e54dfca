/*
 * Exercises the generated view bindings for the camera layout. Inflating the layout gives the
 * nested pager binding and its BitmapPageIndicator, whose padding and row heights follow from the
 * sizes of the pictures it is given. Binding a hand-built pager that lacks a view fails with a
 * NullPointerException naming the missing id.
 */
package app.camera.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.valdeno.wallpaperaccts.R;

@RunWith(RobolectricTestRunner.class)
public class CameraLayoutBindingTest {
    @Test
    public void thePagerLayoutBindsItsIndicatorWhichSizesItselfFromItsPictures() {
        Application app = RuntimeEnvironment.getApplication();
        // The layout is inflated without a parent, which also binds the nested pager layout.
        CameraLayoutBinding binding = CameraLayoutBinding.inflate(LayoutInflater.from(app));

        zalnoTix.BitmapPageIndicator dots = binding.pagerBinding.slideView;
        // The two drawable ids are decoded into the indicator's two bitmaps, and its sizes are
        // then derived from those bitmaps.
        dots.setBitmaps(R.drawable.arrow_down, R.drawable.ic_back);
        // Later pages are shifted by the selected picture's width; rows are as high as the pictures.
        assertEquals(dots.selectedBitmap.getWidth(), dots.padding);
        assertEquals(dots.normalBitmap.getHeight(), dots.normalHeight);
        assertEquals(dots.selectedBitmap.getHeight(), dots.selectedHeight);
        // setSpacing returns the indicator itself for chaining, and a negative spacing is stored
        // as 0.
        assertEquals(dots, dots.setSpacing(-1));
        assertEquals(0, dots.spacing);
    }

    @Test
    public void aMissingViewIsNamedWhenTheLayoutIsBound() {
        Application app = RuntimeEnvironment.getApplication();
        // The pager is built by hand with only the background and the list, leaving out the slide
        // view that the binding needs.
        FrameLayout pager = new FrameLayout(app);
        View background = new View(app);
        background.setId(R.id.content_list_background);
        pager.addView(background);
        RecyclerView list = new RecyclerView(app);
        list.setId(R.id.recycler_list);
        pager.addView(list);
        try {
            RecyclerPagerBinding.bind(pager);
            fail();
        } catch (NullPointerException e) {
            // The message ends with the resource name of the absent view, so a maintainer can see
            // which id is missing.
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/slide_view"));
        }
    }
}
