/*
 * Binds wallpaper thumbnails into a two-column grid of 9:16 cells and reports each tap by adapter
 * position through the callback given at construction. bindItem sets the click listener and sizes
 * the image via resizeView. It then loads the thumbnail with Glide or, for an empty URL, clears
 * any pending load and paints a solid color. PinyinEntry holds the single ImageView from the
 * inflated layout, which is the same layout resource and image id that AccountPrefs uses.
 */
package app.ui.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ui.base.BaseRecyclerAdapter;
import app.core.view.util.DensityUtil;
import app.ui.image.app.PagedResult;
import app.ai.model.WallpaperItem;
import app.ai.widget.ActivityResultLoginHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

public final class CacheCleaner extends BaseRecyclerAdapter<WallpaperItem> {
   /**
    * Receives the position the tapped row was bound at.
    */
   public final Function1<Integer, Unit> callback;
   public final int ratioWidth;
   public final int ratioHeight;

   public CacheCleaner(Function1<? super Integer, Unit> onSelect) {
      super();
      this.callback = (Function1<Integer, Unit>)onSelect;
      this.ratioWidth = 9;
      this.ratioHeight = 16;
   }

   public static final Function1 getCallback(CacheCleaner adapter) {
      return adapter.callback;
   }

   // Sizes the image for a two-column grid; the height follows the given aspect ratio.
   public final void resizeView(ImageView image, int ratioWidth, int ratioHeight) {
      float screenWidth = DensityUtil.getScreenWidth(image.getContext());
      float margin = PagedResult.dpToPx(image.getContext(), 10.0F);
      float columns = 2;
      // With a 1080 px screen and dp conversions of 30 and 60 px, the cell is (1080 - 120) / 2 =
      // 480 px wide, and the next line makes it 480 * 16 / 9 = 853 px high.
      float itemWidth = (screenWidth - (margin * columns + PagedResult.dpToPx(image.getContext(), 20.0F))) / columns;
      int itemHeight = MathKt.roundToInt(itemWidth) * ratioHeight / ratioWidth;
      ViewGroup.LayoutParams params = image.getLayoutParams();
      params.width = MathKt.roundToInt(itemWidth);
      params.height = itemHeight;
      image.setLayoutParams(params);
   }

   @Override
   public long getItemId(int position)  {
      // Ids equal positions, so they identify slots rather than wallpapers.
      return (long)position;
   }

   @Override
   public void bindItem(ItemHolder holder, final int position) {
      PinyinEntry entry = (PinyinEntry)holder;
      WallpaperItem item = this.getData(position);
      if (item != null) {
         ActivityResultLoginHandler.setOnClick(entry.itemView, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
               // Uses the position captured when this holder was bound, so the value holds only
               // until the next rebind.
               getCallback(CacheCleaner.this).invoke(position);
               return Unit.INSTANCE;
            }
         });
         this.resizeView(entry.getImage(), this.ratioWidth, this.ratioHeight);
         String thumbnailUrl = item.getThumbnailUrl();
         if (thumbnailUrl.length() == 0) {
            // Clearing the Glide target first keeps a load started by an earlier bind of this
            // recycled view from landing over the color.
            Glide.with(entry.getImage().getContext()).clear(entry.getImage());
            entry.getImage().setImageDrawable(null);
            entry.getImage().setBackgroundColor(ContextCompat.getColor(entry.getImage().getContext(), 2131099818));
         } else {
            // Removes a color left from an earlier empty-URL bind before the image loads.
            entry.getImage().setBackgroundColor(0);
            Glide.with(entry.getImage().getContext()).load(thumbnailUrl).centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).error(ContextCompat.getDrawable(entry.getImage().getContext(), 2131230863)).placeholder(ContextCompat.getDrawable(entry.getImage().getContext(), 2131230863)).into(entry.getImage());
         }
      }

   }

   @Override
   public PinyinEntry createItemHolder(ViewGroup parent, int viewType) {
      return new PinyinEntry(LayoutInflater.from(parent.getContext()).inflate(2131558498, parent, false));
   }

   public static final class PinyinEntry extends ItemHolder {
      public final ImageView image;

      public PinyinEntry(View itemView) {
         super(itemView);
         this.image = (ImageView)itemView.findViewById(2131362370);
      }

      public final ImageView getImage() {
         return this.image;
      }
   }
}
