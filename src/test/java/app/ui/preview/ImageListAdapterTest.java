/*
 * Feeds ImageListAdapter two BannerInfo items, two Banner items, an OperationBanner and a plain
 * string, then lays them out in a two-column staggered grid. It checks each row's view type and
 * bound views. The checked positions show type 0 for BannerInfo, 1 for Banner, 2 for
 * OperationBanner and 3 for the string. The last two span the full width.
 */
package app.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ai.model.Banner;
import app.ai.model.BannerInfo;
import app.ai.model.OperationBanner;

@RunWith(RobolectricTestRunner.class)
public class ImageListAdapterTest {
    @Test
    public void theFeedBindsPhotosInfoCardsBannersAndSpacersEachInItsOwnRow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        ImageListAdapter adapter = new ImageListAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The first BannerInfo has an id, a title, an image url and ratio 2; the second has id -1
        // and only a title. The first Banner has a subtitle, an icon value padded with spaces and
        // a colour; the second has only a title and an icon value.
        adapter.setItems(Arrays.asList(
                new BannerInfo(new JSONObject("{\"bannerActivityId\":7,\"title\":\"Sea\",\"bannerUrl\":\"file:///sea.png\",\"ratio\":2}")),
                new BannerInfo(new JSONObject("{\"bannerActivityId\":-1,\"title\":\"Hidden\"}")),
                new Banner(new JSONObject("{\"title\":\"Level\",\"subTitle\":\"two\",\"iconLocal\":\" 2 \",\"bgColor\":\"#FF0000\"}")),
                new Banner(new JSONObject("{\"title\":\"Other\",\"iconLocal\":\"9\"}")),
                new OperationBanner(new JSONObject("{\"iconUrl\":\"file:///op.png\"}")),
                "spacer"));
        // An exact size of 1080 by 20000 keeps all six rows laid out at once, so every holder can
        // be looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);

        View photo = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals("Sea", ((TextView) photo.findViewById(R.id.tv_name)).getText().toString());
        ImageView image = photo.findViewById(R.id.iv1);
        assertEquals(View.VISIBLE, image.getVisibility());
        // With ratio 2 the image height is expected to be half its width, so a width of 1000 gives
        // a height of 500.
        assertEquals(image.getLayoutParams().width / 2, image.getLayoutParams().height);
        assertEquals(View.GONE, photo.findViewById(R.id.v_overlay).getVisibility());

        View hidden = list.findViewHolderForAdapterPosition(1).itemView;
        // The item with id -1 is expected to show its overlay in a fixed colour and an empty name
        // instead of its title.
        assertEquals(0xFFEEEEEE, ((ColorDrawable) hidden.findViewById(R.id.v_overlay).getBackground()).getColor());
        assertEquals("", ((TextView) hidden.findViewById(R.id.tv_name)).getText().toString());

        View info = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(1, adapter.getItemViewType(2));
        assertEquals("two", ((TextView) info.findViewById(R.id.text_subtitle)).getText().toString());
        // The first Banner's padded icon value still yields a drawable created from the compared
        // resource id, while the second Banner's icon gets no drawable.
        assertEquals(0x7f080314, shadowOf(((ImageView) info.findViewById(R.id.levelIcon)).getDrawable()).getCreatedFromResId());
        assertNull(((ImageView) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.levelIcon)).getDrawable());

        assertEquals(2, adapter.getItemViewType(4));
        // OperationBanner rows and the trailing string row take the full width across both
        // columns.
        assertTrue(((StaggeredGridLayoutManager.LayoutParams) list.findViewHolderForAdapterPosition(4).itemView.getLayoutParams()).isFullSpan());
        assertEquals(3, adapter.getItemViewType(5));
        assertTrue(((StaggeredGridLayoutManager.LayoutParams) list.findViewHolderForAdapterPosition(5).itemView.getLayoutParams()).isFullSpan());
    }
}
