/*
 * Builds a share preview screen for one ShareInfo passed in through the fragment arguments,
 * choosing a square, vertical or landscape layout by a number parsed from the author's category
 * name. onViewCreated copies the arguments into fields, then loads the origin and preview images
 * with Glide, in some cases placing a blurred copy of the preview behind them. Depending on the
 * category it shows either a description text or an emoji grid. The grid's view model exposes an
 * observable result that triggers onResultChanged, which searches the description again and
 * refreshes the shared adapter. All view lookups go through a per-fragment cache that
 * onDestroyView empties, and an abs host activity receives either a null bitmap or the root layout
 * when setup ends.
 */
package app.ui.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import zalnoTix.abs;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.text.StringsKt;

import app.ui.adapter.PreviewCardBinder;
import app.ui.home.R;
import app.ui.base.BaseFragment;
import app.ui.binder.base.AppContext;
import app.picture.model.ShareInfo;
import app.picture.model.ScaleMode;
import app.picture.model.Author;
import app.ai.generate.CacheRecord;
import com.vanniktech.emoji.Emoji;

/**
 * Create instances through companion.newInstance so the argument keys match the ones onViewCreated
 * reads.
 */
public final class SharePreviewFragment extends BaseFragment {

    /**
     * Read from the "isOnlySavePic" argument; it only matters in the vertical fallback layout,
     * where it hides the share info and work detail blocks.
     */
    public boolean isOnlySavePic;
    /**
     * When true, no layout takes the blurred-background path, and if both URLs are null or empty
     * the fragment hands off to the host and stops.
     */
    public boolean isMultiple;
    /**
     * previewUrl, originUrl and description come from the ShareInfo's author info, and authorName
     * from the ShareInfo itself; all stay null when either source is missing.
     */
    public String previewUrl;
    public String originUrl;
    public String authorName;
    public String description;

    /**
     * Deserialized from "intentKeyShareInfo"; a value of any other Serializable type leaves this
     * null.
     */
    public ShareInfo shareInfo;
    /**
     * Selects the detail content: 0 shows the description text, 1 shows the emoji grid, and null
     * or any other value shows neither.
     */
    public Integer category;
    /**
     * Parsed from the author's category name with toIntOrNull, so "2" gives 2 and "abc" gives
     * null; it is compared with the ScaleMode values, and null matches none of them.
     */
    public Integer categoryId;
    public static final SharePreviewFragment.Companion companion = new SharePreviewFragment.Companion();

    /**
     * Created once in the constructor and final, so the same adapter is attached to every
     * RecyclerView that setupRecycler receives.
     */
    public final AppContext adapter;
    /**
     * Stays null until setupRecycler runs, which happens only for category 1; onResultChanged is
     * only reached through the observer registered after this is set.
     */
    public CacheRecord viewModel;

    /**
     * Rebuilds the grid from the description: the view model searches the text, the resulting
     * Emoji list replaces the adapter data, and the whole list is refreshed; a null description
     * leaves the grid unchanged.
     */
    public static final void onResultChanged(SharePreviewFragment fragment, List list) {
        String valueText = fragment.description;
        if (valueText != null) {
            List<Emoji> data = fragment.viewModel.searchSpans(valueText);
            fragment.adapter.setData(data);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflates the share preview layout after the base setup, and every view found later through
     * findCachedView belongs to this hierarchy.
     */
    @Override
    public void setupView(Bundle savedInstanceState) {
        super.setupView(savedInstanceState);
        // layout resource id
        inflateRootView(2131558871);
    }


    /**
     * Scopes the view model to this fragment and attaches the shared adapter; only with an
     * attached activity does it set a 12-column grid, subscribe to results and start loading,
     * otherwise the list is visible but has no layout manager.
     */
    public final void setupRecycler(RecyclerView recyclerView) {
        this.viewModel = new ViewModelProvider(this).get(CacheRecord.class);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(this.adapter);
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 12));
            // The observer is tied to the fragment view's lifecycle, so it is removed when the
            // view is destroyed.
            this.viewModel.getLogTag().observe(getViewLifecycleOwner(), list -> onResultChanged(this, list));
            this.viewModel.loadSpans(activity);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing arguments bundle leaves the flags and shareInfo at their current values.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // These keys must match the ones written by Companion.newInstance; an absent key
            // defaults to false.
            this.isMultiple = arguments.getBoolean("intentKeyIsMultiple", false);
            this.isOnlySavePic = arguments.getBoolean("isOnlySavePic", false);
            Serializable serializable = arguments.getSerializable("intentKeyShareInfo");
            this.shareInfo = serializable instanceof ShareInfo ? (ShareInfo) serializable : null;
        }
        ShareInfo info = this.shareInfo;
        if (info != null) {
            // Each author-info field is read with its own null check, so a ShareInfo without
            // author info yields null for all of them.
            this.authorName = info.getAuthor();
            Author author = info.getAuthorInfo();
            this.description = author != null ? author.getDescription() : null;
            author = info.getAuthorInfo();
            this.previewUrl = author != null ? author.getPreviewUrl() : null;
            author = info.getAuthorInfo();
            this.originUrl = author != null ? author.getOriginUrl() : null;
            author = info.getAuthorInfo();
            this.category = author != null ? author.getCategory() : null;
            author = info.getAuthorInfo();
            String categoryName;
            this.categoryId = author != null && (categoryName = author.getCategoryName()) != null
                    ? StringsKt.toIntOrNull(categoryName) : null;
        }

        // Multiple mode with both URLs null or empty has nothing to display: an abs host gets
        // saveBitmap(null), and the method returns before any layout is shown or loadUrl is
        // called.
        if (this.isMultiple) {
            String preview = this.previewUrl;
            if (preview == null || preview.length() == 0) {
                String origin = this.originUrl;
                if (origin == null || origin.length() == 0) {
                    // nothing to show: hand over to the host activity
                    FragmentActivity activity = this.getActivity();
                    abs host = null;
                    if (activity instanceof abs) {
                        host = (abs) activity;
                    }
                    if (host != null) {
                        host.saveBitmap(null);
                    }
                    return;
                }
            }
        }

        // Picks the layout by categoryId; a null or unmatched value shows no layout, but the root
        // view is still passed to the host below.
        Integer mode = this.categoryId;
        if (mode != null && mode == ScaleMode.SQUARE.getValue()) {
            label127:
            {
                String preview = this.previewUrl;
                // With a single preview available, the preview goes into square_img with its
                // blurred copy behind it and the origin image is hidden; the break skips the
                // two-image loading.
                if (!this.isMultiple && preview != null && preview.length() != 0) {
                    this.loadWithBlurredBackground((AppCompatImageView) this.findCachedView(R.id.square_img));
                    ((ConstraintLayout) this.findCachedView(R.id.square_layout)).setVisibility(View.VISIBLE);
                    ((AppCompatImageView) this.findCachedView(R.id.square_origin_img)).setVisibility(View.GONE);
                    ((AppCompatImageView) this.findCachedView(R.id.square_img)).setVisibility(View.VISIBLE);
                    break label127;
                }

                // In multiple mode or without a preview URL, origin and preview load into separate
                // views and both are shown, with no blurred background.
                Glide.with((Fragment) this).load(this.originUrl).into((AppCompatImageView) this.findCachedView(R.id.square_origin_img));
                Glide.with((Fragment) this).load(this.previewUrl).into((AppCompatImageView) this.findCachedView(R.id.square_img));
                ((ConstraintLayout) this.findCachedView(R.id.square_layout)).setVisibility(View.VISIBLE);
                ((AppCompatImageView) this.findCachedView(R.id.square_img)).setVisibility(View.VISIBLE);
                ((AppCompatImageView) this.findCachedView(R.id.square_origin_img)).setVisibility(View.VISIBLE);
            }

            // This sits after the labelled block, so the description or grid is applied on both
            // square paths.
            Integer categoryValue = this.category;
            if (categoryValue != null && categoryValue == 0) {
                ((AppCompatTextView) this.findCachedView(R.id.square_description)).setText(this.description);
                ((AppCompatTextView) this.findCachedView(R.id.square_description)).setVisibility(View.VISIBLE);
                Log.d("tag---", "category = " + this.category);
            } else if (categoryValue != null && categoryValue == 1) {
                this.setupRecycler((RecyclerView) this.findCachedView(R.id.square_recycler_view));
            }

            // The author line is only written for a non-empty name, e.g. "kim" becomes "@ kim";
            // otherwise the view is left unchanged.
            String author = this.authorName;
            if (author != null && author.length() != 0) {
                ((AppCompatTextView) this.findCachedView(R.id.square_authorTv)).setText("@ " + this.authorName);
            }

            ((LinearLayout) this.findCachedView(R.id.square_work_detail)).setVisibility(View.VISIBLE);
        } else if (mode != null && mode == ScaleMode.VERTICAL.getValue()) {
            // Unlike the square and landscape layouts, here the preview goes into
            // vertical_origin_img while vertical_img is hidden, and the description, grid and
            // author appear only on this path.
            String preview = this.previewUrl;
            if (!this.isMultiple && preview != null && preview.length() != 0) {
                this.loadWithBlurredBackground((AppCompatImageView) this.findCachedView(R.id.vertical_origin_img));
                ((ConstraintLayout) this.findCachedView(R.id.vertical_layout)).setVisibility(View.VISIBLE);
                ((AppCompatImageView) this.findCachedView(R.id.vertical_img)).setVisibility(View.GONE);
                ((AppCompatImageView) this.findCachedView(R.id.vertical_origin_img)).setVisibility(View.VISIBLE);

                Integer categoryValue = this.category;
                if (categoryValue != null && categoryValue == 0) {
                    ((AppCompatTextView) this.findCachedView(R.id.vertical_description)).setText(this.description);
                    ((AppCompatTextView) this.findCachedView(R.id.vertical_description)).setVisibility(View.VISIBLE);
                } else if (categoryValue != null && categoryValue == 1) {
                    this.setupRecycler((RecyclerView) this.findCachedView(R.id.vertical_recycler_view));
                }

                String author = this.authorName;
                if (author != null && author.length() != 0) {
                    ((AppCompatTextView) this.findCachedView(R.id.vertical_authorTv)).setText("@ " + this.authorName);
                }

                ((LinearLayout) this.findCachedView(R.id.vertical_work_detail)).setVisibility(View.VISIBLE);
            } else {
                // Fallback path: loadBackground fills only the background with a blurred preview
                // while both images load directly, and isOnlySavePic hides the share info and work
                // detail here.
                this.loadBackground();
                Glide.with((Fragment) this).load(this.originUrl).into((AppCompatImageView) this.findCachedView(R.id.vertical_origin_img));
                Glide.with((Fragment) this).load(this.previewUrl).into((AppCompatImageView) this.findCachedView(R.id.vertical_img));
                ((ConstraintLayout) this.findCachedView(R.id.vertical_layout)).setVisibility(View.VISIBLE);
                ((AppCompatImageView) this.findCachedView(R.id.vertical_img)).setVisibility(View.VISIBLE);
                ((AppCompatImageView) this.findCachedView(R.id.vertical_origin_img)).setVisibility(View.VISIBLE);
                ((ConstraintLayout) this.findCachedView(R.id.share_info)).setVisibility(this.isOnlySavePic ? View.GONE : View.VISIBLE);

                String author = this.authorName;
                if (!this.isOnlySavePic) {
                    if (author != null && author.length() != 0) {
                        ((AppCompatTextView) this.findCachedView(R.id.vertical_authorTv)).setText("@ " + this.authorName);
                    }
                }

                ((LinearLayout) this.findCachedView(R.id.vertical_work_detail)).setVisibility(this.isOnlySavePic ? View.GONE : View.VISIBLE);
            }
        } else if (mode != null && mode == ScaleMode.LANDSCAPE.getValue()) {
            label146:
            {
                String preview = this.previewUrl;
                // Same split as the square layout: a single preview gets the blurred background
                // and hides the origin image, otherwise both images load.
                if (!this.isMultiple && preview != null && preview.length() != 0) {
                    this.loadWithBlurredBackground((AppCompatImageView) this.findCachedView(R.id.landscape_img));
                    ((ConstraintLayout) this.findCachedView(R.id.landscape_layout)).setVisibility(View.VISIBLE);
                    ((AppCompatImageView) this.findCachedView(R.id.landscape_img)).setVisibility(View.VISIBLE);
                    ((AppCompatImageView) this.findCachedView(R.id.landscape_origin_img)).setVisibility(View.GONE);
                    break label146;
                }

                Glide.with((Fragment) this).load(this.originUrl).into((AppCompatImageView) this.findCachedView(R.id.landscape_origin_img));
                Glide.with((Fragment) this).load(this.previewUrl).into((AppCompatImageView) this.findCachedView(R.id.landscape_img));
                ((ConstraintLayout) this.findCachedView(R.id.landscape_layout)).setVisibility(View.VISIBLE);
                ((AppCompatImageView) this.findCachedView(R.id.landscape_img)).setVisibility(View.VISIBLE);
                ((AppCompatImageView) this.findCachedView(R.id.landscape_origin_img)).setVisibility(View.VISIBLE);
            }

            // Also placed after the labelled block, so the description or grid applies to both
            // landscape paths.
            Integer categoryValue = this.category;
            if (categoryValue != null && categoryValue == 0) {
                ((AppCompatTextView) this.findCachedView(R.id.landscape_description)).setText(this.description);
                ((AppCompatTextView) this.findCachedView(R.id.landscape_description)).setVisibility(View.VISIBLE);
            } else if (categoryValue != null && categoryValue == 1) {
                this.setupRecycler((RecyclerView) this.findCachedView(R.id.landscape_recycler_view));
            }

            String author = this.authorName;
            if (author != null && author.length() != 0) {
                ((AppCompatTextView) this.findCachedView(R.id.landscape_authorTv)).setText("@ " + this.authorName);
            }

            ((LinearLayout) this.findCachedView(R.id.landscape_work_detail)).setVisibility(View.VISIBLE);
        }

        // Whichever branch ran, an abs host receives the root layout last, after all visibility
        // changes have been made.
        FragmentActivity activity = this.getActivity();
        abs shareHost = null;
        if (activity instanceof abs) {
            shareHost = (abs) activity;
        }

        if (shareHost != null) {
            shareHost.loadUrl((ConstraintLayout) this.findCachedView(R.id.rootView));

        }
    }

    /**
     * Loads the preview only to build a blurred background: because the listener returns true on
     * success, Glide does not put the sharp image into bg_img_view, and the blurred bitmap is set
     * by hand at 0.7 alpha.
     */
    public final void loadBackground() {
        Glide.with(this).load(previewUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure on the target as it
                        // normally would.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Context context = getContext();
                        if (context == null || !(resource instanceof BitmapDrawable)) {
                            // Returning true still marks the result as handled, so without a
                            // context or a BitmapDrawable the background stays empty.
                            return true;
                        }
                        Bitmap blur = app.ui.util3.CacheRecord.blur(context, ((BitmapDrawable) resource).getBitmap(), 25, false);
                        if (blur == null) {
                            return true;
                        }
                        ((ImageView) findCachedView(R.id.bg_img_view)).setImageDrawable(new BitmapDrawable(getResources(), blur));
                        findCachedView(R.id.bg_img_view).setAlpha(0.7f);
                        return true;
                    }
                })
                .into((ImageView) findCachedView(R.id.bg_img_view));
    }

    // loads the preview into the given view and a blurred copy into the background
    public final void loadWithBlurredBackground(AppCompatImageView imageView) {
        // This listener always returns false, so Glide still puts the sharp preview into imageView
        // while the blurred copy goes into bg_img_view.
        Glide.with(this).load(previewUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Context context = getContext();
                        if (context == null || !(resource instanceof BitmapDrawable)) {
                            // Skipping the blur here still lets the sharp preview appear in
                            // imageView.
                            return false;
                        }
                        Bitmap blur = app.ui.util3.CacheRecord.blur(context, ((BitmapDrawable) resource).getBitmap(), 25, false);
                        if (blur == null) {
                            return false;
                        }
                        ((ImageView) findCachedView(R.id.bg_img_view)).setImageDrawable(new BitmapDrawable(getResources(), blur));
                        findCachedView(R.id.bg_img_view).setAlpha(0.7f);
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * The cache is cleared after the view is torn down, so later lookups cannot return views from
     * the destroyed hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }


    /**
     * Maps view ids to views of the current hierarchy; findCachedView fills it lazily.
     */
    public Map<Integer, View> viewCache =
            new LinkedHashMap<Integer, View>();

    /**
     * Returns the cached view, or finds it in the fragment's root view and caches it. It returns
     * null before the view exists or when the id is absent, and misses are not cached, so they are
     * looked up again on the next call.
     */
    public View findCachedView(int viewId) {
        View viewLookup = viewCache.get(viewId);
        if (viewLookup == null) {
            View view = getView();
            if (view != null) {
                View viewFind = view.findViewById(viewId);
                if (viewFind == null) {
                    return null;
                } else {
                    viewCache.put(viewId, viewFind);
                    return viewFind;
                }
            } else {
                return null;
            }
        }
        return viewLookup;
    }

    public void clearViewCache() {
        viewCache.clear();
    }


    /**
     * Registers a binder for Emoji items on the adapter, with a click callback that only returns
     * Unit.
     */
    public SharePreviewFragment() {
        AppContext previewAdapter = new AppContext();
        // no-op callback
        previewAdapter.register(Emoji.class, new PreviewCardBinder(item -> Unit.INSTANCE));
        this.adapter = previewAdapter;

    }


    public static final class Companion {

        /**
         * Packs the two flags and the ShareInfo under the keys onViewCreated reads; a null
         * ShareInfo leaves every content field unset, so no layout is shown.
         */
        public final Fragment newInstance(boolean isMultiple, boolean isOnlySavePic, ShareInfo shareInfo) {
            SharePreviewFragment fragment = new SharePreviewFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentKeyIsMultiple", isMultiple);
            bundle.putSerializable("intentKeyShareInfo", shareInfo);
            bundle.putBoolean("isOnlySavePic", isOnlySavePic);
            fragment.setArguments(bundle);
            return fragment;
        }

    }
}
