/*
 * Shows a draw result as a Glide-loaded image when getImageUrl is non-null, and as a Lottie
 * animation otherwise, on a screen with a vertical list. Views are fetched through a cache keyed
 * by id, which onDestroyView empties.
 */
package app.ui.lottie;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.camera.home.ResourceIds;
import app.camera.home.StringLookup;
import app.core.util.text.BaseCollector;

import zalnoTix.LoopingLottieView;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DrawResultFragment extends AppContext {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public String getTitle() {
        return BaseCollector.getStringRes(2131886570);
    }

    @Override
    public void loadContent() {
        // The image branch returns in both cases, so the Lottie view is never set up when a URL is
        // present, even if the image view is missing.
        if (getImageUrl() != null) {
            ImageView imageView = (ImageView) findCachedView(ResourceIds.ivDrawResult);
            if (imageView != null) {
                Glide.with(imageView).load(getImageUrl()).into(imageView);
                return;
            }
            return;
        }
        LoopingLottieView findCachedView = (LoopingLottieView) findCachedView(ResourceIds.lottieView);
        if (findCachedView != null) {
            findCachedView.setImageAssetsFolder(StringLookup.lookupString(""));
            findCachedView.setAnimation(StringLookup.lookupString(""));
            // Because of the isAnimating guard, a repeated loadContent call does not call
            // playAnimation again on an animation that is already running.
            if (!findCachedView.isAnimating()) {
                findCachedView.playAnimation();
            }
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Orientation 1 is LinearLayoutManager.VERTICAL, and items are not laid out in reverse.
        return new LinearLayoutManager(getContext(), 1, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops the views of the destroyed hierarchy, so later lookups search
        // the new root view.
        clearViewCache();
    }

    // Finds a view in the fragment's root view, caching every hit by id
    @Override
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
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
