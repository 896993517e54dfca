/*
 * Renders a mixed list in which each item's class picks one of four row kinds: BannerInfo
 * previews, Banner info cards, OperationBanner images, and spacer rows for anything else.
 * getItemViewType maps the class to types 0–3, createItemHolder inflates the matching layout and
 * holder, and bindItem dispatches on the data's class to the matching bind code. Operation banners
 * and spacers span the full width when the list uses a grid or staggered grid. rangeStart and
 * rangeEnd, set through setRange, mark which preview positions pass true as the last loadImages
 * argument. Preview images are sized to half the screen width minus padding, with the height
 * following each item's ratio.
 */
package app.ui.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import zalnoTix.SplitImageView;

import app.ai.model.Banner;
import app.ai.model.BannerInfo;
import app.ai.model.OperationBanner;
import app.core.view.util.DensityUtil;
import app.ui.image.app.PagedResult;
import app.ui.base.BaseRecyclerAdapter;

import kotlin.text.StringsKt;
import kotlin.math.MathKt;
import kotlin.jvm.internal.Intrinsics;

public final class ImageListAdapter extends BaseRecyclerAdapter<Object> {
    /**
     * With both bounds at -1, no valid position satisfies rangeStart <= position <= rangeEnd, so
     * every preview binds as out of range.
     */
    public int rangeStart = -1;
    public int rangeEnd = -1;

    @Override
    public int getItemViewType(int position) {
        Object item = getItems().get(position);
        // The checks run in a fixed order. A null item fails every instanceof and becomes a spacer
        // (type 3); bindItem later skips it.
        return item instanceof BannerInfo ? 0 : (item instanceof Banner)
                ? 1 : (item instanceof OperationBanner) ? 2 : 3;
    }

    // Stores the range and refreshes every item inside it
    public final void setRange(int start, int end) {
        this.rangeStart = start;
        this.rangeEnd = end;
        // The bounds are stored before validation, so an invalid range still affects later binds.
        // For example, setRange(-1, 4) refreshes nothing, yet bindPhoto will treat positions 0–4
        // as in range.
        if (start < 0 || start > end || this.rangeStart > this.rangeEnd) {
            return;
        }
        int current = this.rangeStart;
        int last = this.rangeEnd;
        if (current > last) {
            return;
        }
        while (true) {
            int next = current + 1;
            // The position is sent as the change payload. Example: setRange(2, 4) notifies 2, 3
            // and 4. The loop ends by comparing with last rather than testing next > last, so it
            // never has to step past the end.
            notifyItemChanged(current, Integer.valueOf(current));
            if (current != last) {
                current = next;
            } else {
                return;
            }
        }
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.ItemHolder holder, int position) {
        // The holder casts below rely on createItemHolder having built the holder type that
        // matches the data's class. Null data leaves the holder showing whatever it was last bound
        // to.
        Object data = getData(position);
        if (data != null) {
            if (data instanceof BannerInfo) {
                bindPhoto((PhotoHolder) holder, (BannerInfo) data, position);
            } else if (data instanceof Banner) {
                bindInfo(holder, (Banner) data);
            } else if (data instanceof OperationBanner) {
                ImageView view = ((BannerHolder) holder).getBanner();
                // The image is center-cropped and its corners are rounded by the pixel value
                // PagedResult.dpToPxInt returns for 10.
                Glide.with(view.getContext()).asBitmap().load(((OperationBanner) data).getIconUrl()).transform(new CenterCrop(), new RoundedCorners(PagedResult.dpToPxInt(view.getContext(), 10.0f))).into(view);
            }
        }
    }

    @Override
    public BaseRecyclerAdapter.ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_preview, parent, false));
        }
        if (viewType == 1) {
            return new InfoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_collect_info_banner, parent, false));
        }
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_collect_activity_banner, parent, false);
            // Both grid kinds receive StaggeredGridLayoutManager params (-1 and -2 are
            // MATCH_PARENT and WRAP_CONTENT) marked full span. With no RecyclerView attached, the
            // inflated params are kept.
            if ((getRecyclerView() == null ? null : getRecyclerView().getLayoutManager()) instanceof StaggeredGridLayoutManager
                    || (getRecyclerView() == null ? null : getRecyclerView().getLayoutManager()) instanceof GridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(-1, -2);
                lp.setFullSpan(true);
                view.setLayoutParams(lp);
            }
            return new BannerHolder(view);
        }
        View spacerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_spacer_item, parent, false);
        if ((getRecyclerView() == null ? null : getRecyclerView().getLayoutManager()) instanceof StaggeredGridLayoutManager
                || (getRecyclerView() == null ? null : getRecyclerView().getLayoutManager()) instanceof GridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(-1, -2);
            lp.setFullSpan(true);
            spacerView.setLayoutParams(lp);
        }
        return new SpacerHolder(spacerView);
    }

    /**
     * One of four outcomes. Activity id -1 shows only the overlay. A non-empty banner URL and icon
     * together use the split card. A banner URL alone uses the single ImageView. Otherwise only
     * the title is set, and both image views keep their previous visibility.
     */
    public final void bindPhoto(PhotoHolder holder, BannerInfo photo, int position) {
        View overlayView = holder.getOverlay();
        Integer bannerActivityId = photo.getBannerActivityId();
        // This early return skips the title and both image views, so they keep whatever a recycled
        // holder last showed.
        if (bannerActivityId != null && bannerActivityId.intValue() == -1) {
            holder.getOverlay().setBackgroundColor(ContextCompat.getColor(holder.getOverlay().getContext(), R.color.magc_170));
            overlayView.setVisibility(View.VISIBLE);
            return;
        }
        overlayView.setVisibility(View.GONE);
        CharSequence imageUrl = photo.getBannerUrl();
        if (imageUrl != null && imageUrl.length() > 0) {
            CharSequence coverUrl = photo.getIcon();
            if (coverUrl != null && coverUrl.length() > 0) {
                SplitImageView imgView = holder.getCard();
                int rangeStart = this.rangeStart;
                // Example: with a range of 3..6, position 4 is in range and position 7 is not.
                boolean inRange = position <= this.rangeEnd && rangeStart <= position;
                setImageSize(imgView, photo.getRatio());
                imgView.setBackgroundColor(ContextCompat.getColor(imgView.getContext(), R.color.magc_170));
                // The tag holds the activity id last loaded into this view. When a recycled view
                // held a different id, its old halves are cleared so they do not show while the
                // new images load.
                if (imgView.getTag() != null && !Intrinsics.areEqual(photo.getBannerActivityId(), imgView.getTag())) {
                    imgView.setDrawableLeft(null);
                    imgView.setDrawableRight(null);
                }
                // getWidth and getHeight report the last laid-out size, not the layout params
                // setImageSize just assigned.
                imgView.loadImages(photo.getBannerUrl(), photo.getIcon(), imgView.getWidth(), imgView.getHeight(), inRange);
                imgView.setTag(photo.getBannerActivityId());
                imgView.setVisibility(View.VISIBLE);
                holder.getImage().setVisibility(View.GONE);
                holder.getTitle().setText(photo.getTitle());
                return;
            }
        }
        CharSequence singleImageUrl = photo.getBannerUrl();
        if (singleImageUrl != null && singleImageUrl.length() > 0) {
            ImageView imageView = holder.getImage();
            setImageSize(imageView, photo.getRatio());
            if (imageView.getTag() != null && !Intrinsics.areEqual(photo.getBannerActivityId(), imageView.getTag())) {
                imageView.setImageDrawable(null);
            }
            imageView.setVisibility(View.VISIBLE);
            // DiskCacheStrategy.DATA caches the downloaded source data; icc serves as both
            // placeholder and error image.
            Glide.with(imageView.getContext()).load(photo.getBannerUrl()).diskCacheStrategy(DiskCacheStrategy.DATA).error(ContextCompat.getDrawable(imageView.getContext(), R.drawable.icc)).placeholder(ContextCompat.getDrawable(imageView.getContext(), R.drawable.icc)).into(imageView);
            imageView.setTag(photo.getBannerActivityId());
            // Hides the split card so that only one of the two image views is visible in this
            // case.
            holder.getCard().setVisibility(View.GONE);
        }
        holder.getTitle().setText(photo.getTitle());
    }

    /**
     * The trimmed iconLocal picks a level drawable: " 2 " becomes "2" and selects its resource,
     * while null or any value outside "0"–"3" yields 0.
     */
    public final void bindInfo(BaseRecyclerAdapter.ItemHolder holder, Banner banner) {
        InfoHolder Iholder = (InfoHolder) holder;
        Iholder.getTitle().setText(banner.getTitle());
        Iholder.getSubTitle().setText(banner.getSubTitle());
        ImageView levelView = Iholder.getLevelIcon();
        Context context = Iholder.getLevelIcon().getContext();
        String iconType = banner.getIconLocal();
        String level;
        if (iconType == null) {
            level = null;
        } else {
            level = StringsKt.trim(iconType).toString();
        }
        int levelIconRes;
        if (level != null) {
            switch (level) {
                case "0":
                    levelIconRes = 2131231506;
                    break;
                case "1":
                    levelIconRes = 2131231509;
                    break;
                case "2":
                    levelIconRes = 2131231508;
                    break;
                case "3":
                    levelIconRes = 2131231507;
                    break;
                default:
                    levelIconRes = 0;
                    break;
            }
        } else {
            levelIconRes = 0;
        }
        // unknown or missing level shows no icon
        levelView.setImageDrawable(levelIconRes == 0 ? null : ContextCompat.getDrawable(context, levelIconRes));
        CharSequence imageUrl = banner.getIconUrl();
        // A non-empty icon URL wins over the colour. A colour of 0 leaves the icon background
        // unchanged.
        if (imageUrl != null && imageUrl.length() != 0) {
            Glide.with(Iholder.getIcon()).load(banner.getIconUrl()).into(Iholder.getIcon());
        } else if (banner.getColor() != 0) {
            Iholder.getIcon().setBackgroundColor(banner.getColor());
        }
    }

    // Sizes the view to one of two columns, with the height following the ratio
    public final void setImageSize(View imageView, Float ratio) {
        // Example: if dpToPx returns 30 for 10 and 60 for 20 on a 1080-pixel screen, the width is
        // (1080 - 120) / 2 = 480. A ratio of 1.5 then gives a height of 320, and a null ratio
        // gives a 480 square. The height is derived from the rounded width.
        float padding = PagedResult.dpToPx(imageView.getContext(), 10.0f) * 2.0f;
        float horPadding = PagedResult.dpToPx(imageView.getContext(), 20.0f);
        float width = (DensityUtil.getScreenWidth(imageView.getContext()) - (padding + horPadding)) / 2.0f;
        float safeRatio = (ratio == null ? 1.0f : ratio.floatValue());
        float height = MathKt.roundToInt(width) / safeRatio;
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = MathKt.roundToInt(width);
        lp.height = MathKt.roundToInt(height);
        imageView.setLayoutParams(lp);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever it moves in the list.
        return position;
    }

    /**
     * Carries both the split card and the plain image; bindPhoto shows at most one of them and
     * hides the other.
     */
    public static final class PhotoHolder extends BaseRecyclerAdapter.ItemHolder {
        public final SplitImageView card;
        public final ImageView image;
        public final View overlay;
        public final TextView title;

        public PhotoHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.tv_name);
            this.image = (ImageView) view.findViewById(R.id.iv1);
            this.overlay = view.findViewById(R.id.v_overlay);
            this.card = (SplitImageView) view.findViewById(R.id.card);
        }

        public final SplitImageView getCard() {
            return this.card;
        }

        public final View getOverlay() {
            return this.overlay;
        }

        public final ImageView getImage() {
            return this.image;
        }

        public final TextView getTitle() {
            return this.title;
        }
    }

    /**
     * Views for a Banner row. The level icon is cleared when the level is unknown.
     */
    public static final class InfoHolder extends BaseRecyclerAdapter.ItemHolder {
        public final ImageView icon;
        public final ImageView levelIcon;
        public final TextView subTitle;
        public final TextView title;

        public InfoHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.banner_image);
            this.title = (TextView) view.findViewById(R.id.text_title);
            this.subTitle = (TextView) view.findViewById(R.id.text_subtitle);
            this.levelIcon = (ImageView) view.findViewById(R.id.levelIcon);
        }

        public final ImageView getIcon() {
            return this.icon;
        }

        public final TextView getSubTitle() {
            return this.subTitle;
        }

        public final ImageView getLevelIcon() {
            return this.levelIcon;
        }

        public final TextView getTitle() {
            return this.title;
        }
    }

    public static final class BannerHolder extends BaseRecyclerAdapter.ItemHolder {
        public final ImageView banner;

        public BannerHolder(View view) {
            super(view);
            // The id comes from a different R class than the other lookups in this file.
            this.banner = (ImageView) view.findViewById(cn.jpush.client.android.R.id.banner_image);
        }

        public final ImageView getBanner() {
            return this.banner;
        }
    }

    /**
     * Has no views to bind; bindItem does nothing for spacer rows.
     */
    public static final class SpacerHolder extends BaseRecyclerAdapter.ItemHolder {
        public SpacerHolder(View view) {
            super(view);
        }
    }
}
