/*
 * Shows a Lottie animation above a horizontal list whose items get spacing that depends on whether
 * they sit at an edge. Views are fetched through a cache keyed by id, which onDestroyView empties.
 * This makes lookups after the view is recreated find the new views rather than stale ones.
 */
package app.ui.lottie;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.home.ResourceIds;
import app.camera.home.StringLookup;
import app.launch.VipGoodsAdapter;
import app.core.util.text.BaseCollector;
import app.util3.ToastUtils;

import zalnoTix.LoopingLottieView;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LottieHorizontalFragment extends AppContext {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public String getTitle() {
        return BaseCollector.getStringRes(2131887015);
    }

    @Override
    public void loadContent() {
        // Only the Lottie view is set up here, and playAnimation is skipped when the animation is
        // already running, so a repeated call does not call it again.
        LoopingLottieView findCachedView = (LoopingLottieView) findCachedView(ResourceIds.lottieView);
        if (findCachedView != null) {
            findCachedView.setImageAssetsFolder(StringLookup.lookupString(""));
            findCachedView.setAnimation(StringLookup.lookupString(""));
            if (!findCachedView.isAnimating()) {
                findCachedView.playAnimation();
            }
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and items are not laid out in reverse.
        return new LinearLayoutManager(getContext(), 0, false);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // First and last items get a wider outer margin than the ones in between
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Example with 5 items: position 0 gets 15dp left and 5dp right, and position 4
                // gets 5dp left and 15dp right. Positions 1 to 3 get 7.5dp on each side, so middle
                // neighbours sit 15dp apart and the first two sit 12.5dp apart.
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition == 0) {
                    outRect.left = ToastUtils.dp2px(LottieHorizontalFragment.this.getContext(), 15.0f);
                    outRect.right = ToastUtils.dp2px(LottieHorizontalFragment.this.getContext(), 5.0f);
                    return;
                }
                VipGoodsAdapter adapter = LottieHorizontalFragment.this.getAdapter();
                Integer itemCount = adapter == null ? null : Integer.valueOf(adapter.getItemCount());
                boolean isLast = false;
                // A first item that is also the last, as in a one-item list, has already returned
                // above and keeps the first-item margins.
                if (childAdapterPosition == itemCount.intValue() - 1) {
                    isLast = true;
                }
                if (isLast) {
                    outRect.left = ToastUtils.dp2px(LottieHorizontalFragment.this.getContext(), 5.0f);
                    outRect.right = ToastUtils.dp2px(LottieHorizontalFragment.this.getContext(), 15.0f);
                    return;
                }
                outRect.left = ToastUtils.dp2px(LottieHorizontalFragment.this.getContext(), 7.5f);
                outRect.right = ToastUtils.dp2px(LottieHorizontalFragment.this.getContext(), 7.5f);
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    // Finds a view in the fragment's root view, caching every hit by id
    @Override
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        // A miss is not stored, so a view that was looked up before the root view existed is
        // searched for again on the next call.
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root != null && (view = root.findViewById(id)) != null) {
                map.put(Integer.valueOf(id), view);
                return view;
            }
            return null;
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }
}
