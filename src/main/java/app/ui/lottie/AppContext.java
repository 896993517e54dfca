/*
 * Shows the VIP panel. A host fills in the optional fields through the setters, which take effect
 * only if called before onViewCreated reads them to set up the header, the close button and the
 * goods list. After that, the subclass loads its own content and a background thread fetches the
 * goods. The goods reach the adapter only through a post on the view, and only if the view still
 * exists. When the view is destroyed, the adapter's timers are cancelled.
 */
package app.ui.lottie;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.data.VipGoods;
import com.data.VipGoodsGroup;

import java.util.List;

import app.camera.home.ResourceIds;
import app.launch.VipGoodsAdapter;
import app.util.Block;
import com.valdeno.wallpaperaccts.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The VIP panel that HostActivity shows: a title and subtitle, an animation or a picture, and the
 * VIP goods from the VIP module as cards; the flagged goods is chosen. Closing or going back
 * cancels. Each panel gives its title, its content and how the cards are laid out.
 */
public abstract class AppContext extends Fragment {
    private String imageUrl;
    private boolean showBack;
    private boolean showHeader;
    private String titleText;
    private String subtitleText;
    private Function1<? super String, Unit> onSubmit;
    private Function0<Unit> onCancel;
    private VipGoodsAdapter adapter;

    public abstract String getTitle();

    public abstract void loadContent();

    public abstract RecyclerView.LayoutManager createLayoutManager();

    public abstract View findCachedView(int id);

    public abstract void clearViewCache();

    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_panel, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.vip_title)).setText(titleText != null ? titleText : getTitle());
        TextView subtitle = view.findViewById(R.id.vip_subtitle);
        subtitle.setText(subtitleText);
        subtitle.setVisibility(subtitleText == null ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.vip_header).setVisibility(showHeader ? View.VISIBLE : View.GONE);
        // The picture view is shown only when an image address was set.
        view.findViewById(ResourceIds.ivDrawResult).setVisibility(imageUrl != null ? View.VISIBLE : View.GONE);
        View close = view.findViewById(R.id.vip_close);
        close.setVisibility(showBack ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> handleBack());

        // The card callback only returns Unit, so tapping a card does nothing more here.
        adapter = new VipGoodsAdapter((goods, position) -> Unit.INSTANCE);
        RecyclerView list = view.findViewById(R.id.vip_goods);
        // Subclasses choose the layout, and the optional decoration is added only when it is not
        // null.
        list.setLayoutManager(createLayoutManager());
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) {
            list.addItemDecoration(decoration);
        }
        list.setAdapter(adapter);
        loadContent();
        loadGoods();
    }

    /** The goods of the VIP module's first group, asked for off the main thread. */
    private void loadGoods() {
        new Thread(() -> {
            List<VipGoods> goods;
            try {
                // No groups, an empty group list or any exception leave goods null, and then the
                // adapter is not touched.
                List<VipGoodsGroup> groups = Block.INSTANCE.getGoodsGroups(false);
                goods = groups == null || groups.isEmpty() ? null : groups.get(0).getGoods();
            } catch (Exception e) {
                goods = null;
            }
            // goods is assigned in more than one place, so it is not effectively final; this copy
            // lets the posted lambda capture it.
            List<VipGoods> loaded = goods;
            // getView returns null once the view is gone, so a result that arrives late is
            // dropped.
            View root = getView();
            if (loaded != null && root != null) {
                root.post(() -> {
                    if (adapter != null) {
                        adapter.setGoods(loaded);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // onDestroyView can run before onViewCreated has made an adapter, hence the null
            // check.
            adapter.cancelTimers();
        }
    }

    /** Going back cancels the panel. */
    public void handleBack() {
        // Nothing happens if no cancel callback was set.
        if (onCancel != null) {
            onCancel.invoke();
        }
    }

    public VipGoodsAdapter getAdapter() {
        return adapter;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** The host picks the panel by this mode, so the panel keeps nothing of it. */
    public void setLottieMode(boolean lottieMode) {
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setSubtitleText(String subtitleText) {
        this.subtitleText = subtitleText;
    }

    public void setOnSubmit(Function1<? super String, Unit> onSubmit) {
        this.onSubmit = onSubmit;
    }

    public void setOnCancel(Function0<Unit> onCancel) {
        this.onCancel = onCancel;
    }
}
