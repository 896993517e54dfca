/*
 * Covers the picture pages of the discover section. PictureListFragment first shows 20
 * placeholders, then shows its retry view when no wallpaper service answers, and a tap on the
 * empty text asks again. The AdLoadCallback grid tints placeholders, sizes a picture that has no
 * dimensions as 9:16, and shows either the author or the lock-screen clock according to the
 * preview settings. WorkPagerActivity opens at the tapped picture, or with no adapter when given
 * no pictures.
 */
package app.discover.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ai.app.TestScreens;
import com.ai.app.UserAgreement;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ai.model.WallpaperItem;
import app.ui.base.LoadState;
import app.ui.preview.AdLoadCallback;
import app.util3.ClickGuardReset;
import zalnoTix.WorkPagerActivity;

@RunWith(RobolectricTestRunner.class)
public class DiscoverPicturesTest {
    private static WallpaperItem picture(String json) throws Exception {
        // Builds a WallpaperItem from JSON with the same 3 and "Sea" that the list fragment is
        // created with.
        return new WallpaperItem(new JSONObject(json), 3, "Sea");
    }

    @Test
    public void aCategoryShowsPlaceholdersThenTheRetryViewWhenNoPicturesComeAndATapAsksAgain() throws Exception {
        UserAgreement.agree();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PictureListFragment page = (PictureListFragment) PictureListFragment.Companion.newInstance(3, "Sea");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        // Before any answer arrives, the adapter is filled with 20 placeholder items.
        assertEquals(20, ((AdLoadCallback) list.getAdapter()).getItems().size());

        // No wallpaper service answers here, so the first page fails and the retry view shows.
        View retry = page.requireView().findViewById(R.id.include_error);
        UserAgreement.waitFor(() -> retry.getVisibility() == View.VISIBLE);
        // While the retry view shows, the swipe-refresh list is hidden.
        assertEquals(View.GONE, page.requireView().findViewById(R.id.swipe_refresh).getVisibility());

        // The retry view is hidden first, so the next wait passes only if the tap makes it show
        // again.
        retry.setVisibility(View.GONE);
        // With no active network the second request also fails.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The click guard is cleared so the tap below is not dropped.
        ClickGuardReset.forget();
        page.requireView().findViewById(R.id.tv_empty).performClick();
        UserAgreement.waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, retry.getVisibility());
    }

    @Test
    public void theGridTintsPlaceholdersSizesPicturesAndPicksTheAuthorOrTheLockScreenClock() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // A two-column staggered grid hosts the adapter, as in the list page.
        list.setLayoutManager(new androidx.recyclerview.widget.StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
        AdLoadCallback grid = new AdLoadCallback();
        // With the load state COMPLETE, the grid shows the items it is given.
        grid.setLoadState(LoadState.COMPLETE);
        list.setAdapter(grid);
        activity.setContentView(list);
        WallpaperItem tall = picture("{\"wallpaperId\":\"1\",\"author\":\"Ann\"}");
        WallpaperItem wide = picture("{\"wallpaperId\":\"2\",\"author\":\"Bo\",\"width\":1920,\"height\":1080}");
        // Both sizes are set to zero after construction, so the adapter must derive them itself.
        tall.width = 0;
        tall.height = 0;
        // The item built with "-1" and false is a placeholder at position 0, followed by the two
        // pictures.
        grid.setItems(Arrays.asList(new WallpaperItem("-1", false), tall, wide));

        // Every row is fetched through TestScreens.row with the same 1080 and 20000 arguments.
        View placeholder = TestScreens.row(list, 0, 1080, 20000).findViewById(R.id.v_placeholder);
        assertEquals(activity.getColor(R.color.topic_picture_empty), ((ColorDrawable) placeholder.getBackground()).getColor());
        View tallCell = TestScreens.row(list, 1, 1080, 20000);
        // Binding gives the zero-size picture a height of 16, that is a 9:16 shape.
        assertEquals(16, tall.height);
        View thumbnail = tallCell.findViewById(R.id.topic_picture);
        // The thumbnail follows the same ratio, so a width of 540, for example, gives a height of
        // 540 * 16 / 9 = 960.
        assertEquals(thumbnail.getLayoutParams().width * 16 / 9, thumbnail.getLayoutParams().height);
        // The author name is shown with a leading "@ ".
        assertEquals("@ Ann", ((TextView) tallCell.findViewById(R.id.tv_author)).getText().toString());
        // By default the lock-screen time is hidden.
        assertEquals(View.GONE, tallCell.findViewById(R.id.tv_lock_time).getVisibility());

        // These preview settings select the lock-screen mode and its time. notifyDataSetChanged
        // rebinds the rows so that the new settings are used.
        activity.getSharedPreferences("preview_settings", 0).edit().putInt("PreviewModel", 1).putString("lockscreenTime", "08:30").commit();
        grid.notifyDataSetChanged();
        tallCell = TestScreens.row(list, 1, 1080, 20000);
        assertEquals("08:30", ((TextView) tallCell.findViewById(R.id.tv_lock_time)).getText().toString());
        assertEquals(View.VISIBLE, tallCell.findViewById(R.id.iv_time_icon).getVisibility());
        // In this mode the tall picture shows the clock and its icon in place of the author.
        assertEquals(View.GONE, tallCell.findViewById(R.id.tv_author).getVisibility());
        // A picture wider than 9:16 keeps its author whatever the setting.
        assertEquals("@ Bo", ((TextView) TestScreens.row(list, 2, 1080, 20000).findViewById(R.id.tv_author)).getText().toString());
        // The wide picture keeps the lock-screen time hidden as well.
        assertEquals(View.GONE, TestScreens.row(list, 2, 1080, 20000).findViewById(R.id.tv_lock_time).getVisibility());
    }

    @Test
    public void theTappedPictureOpensThePagerAtItsPlace() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<WallpaperItem> pictures = Arrays.asList(picture("{\"wallpaperId\":\"1\"}"), picture("{\"wallpaperId\":\"2\"}"));
        // Position 1 is passed, and the pager must open on the second picture.
        WorkPagerActivity.Companion.start(activity, 1L, 1, 3, "Sea", pictures);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The activity is built from the intent that start() recorded, so it receives the same
        // extras.
        WorkPagerActivity pager = Robolectric.buildActivity(WorkPagerActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The pager activity's first fragment has the ViewPager2 as its root view.
        ViewPager2 pages = (ViewPager2) pager.getSupportFragmentManager().getFragments().get(0).requireView();
        assertEquals(2, pages.getAdapter().getItemCount());
        assertEquals(1, pages.getCurrentItem());

        // Opened with no pictures, the pager shows an empty page.
        WorkPagerActivity empty = Robolectric.buildActivity(WorkPagerActivity.class,
                new Intent(activity, WorkPagerActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Opened without pictures, the pager has no adapter at all.
        assertNull(((ViewPager2) empty.getSupportFragmentManager().getFragments().get(0).requireView()).getAdapter());
    }
}
