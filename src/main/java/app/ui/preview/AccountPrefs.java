/*
 * Shows wallpaper thumbnails in a recycler grid where every tile, when tapped, reports the same
 * Book given at construction. bindItem sizes each tile through resizeView to a fixed 9:16 cell. It
 * then either paints a solid color for an item with an empty thumbnail URL or loads the URL with
 * Glide. createItemHolder inflates the row layout, and AccountHolder keeps the one ImageView that
 * bindItem needs.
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
import app.ai.model.Book;
import app.ai.model.WallpaperItem;
import app.ai.widget.ActivityResultLoginHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

public final class AccountPrefs extends BaseRecyclerAdapter<WallpaperItem> {
   /**
    * Receives the adapter's book on a tile tap; when it is null, taps do nothing.
    */
   public final Function1<Book, Unit> callback;
   public final Book book;
   public final int ratioWidth;
   public final int ratioHeight;

   public AccountPrefs(Function1<? super Book, Unit> onSelect, Book book) {
      super();
      this.callback = (Function1<Book, Unit>)onSelect;
      this.book = book;
      // Every tile uses this fixed 9:16 ratio, whatever the item's own size is.
      this.ratioWidth = 9;
      this.ratioHeight = 16;
   }

   /**
    * Static accessor that the click listener created in bindItem uses to read the callback.
    */
   public static final Function1 getCallback(AccountPrefs adapter) {
      return adapter.callback;
   }

   @Override
   public void bindItem(ItemHolder holder, int position) {
      AccountHolder accountHolder = (AccountHolder)holder;
      // When getData returns null for a position, nothing is bound to the holder.
      WallpaperItem item = this.getData(position);
      if (item != null) {
         ActivityResultLoginHandler.setOnClick(accountHolder.itemView, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
               Function1 onSelect = getCallback(AccountPrefs.this);
               if (onSelect != null) {
                  // The item at this position is not passed; every tile hands over the same book.
                  onSelect.invoke(AccountPrefs.this.getBook());
               }
               return Unit.INSTANCE;
            }
         });
         this.resizeView(accountHolder.getImage(), this.ratioWidth, this.ratioHeight);
         String thumbnailUrl = item.getThumbnailUrl();
         // An empty URL clears the image and fills the background with a color resource, so the
         // cell still shows at full size.
         if (thumbnailUrl.length() == 0) {
            accountHolder.getImage().setImageDrawable(null);
            accountHolder.getImage().setBackgroundColor(ContextCompat.getColor(accountHolder.getImage().getContext(), 2131099818));
         } else {
            // Resets a background color that an earlier empty-URL bind may have left on this
            // recycled view.
            accountHolder.getImage().setBackgroundColor(0);
            // DATA keeps the downloaded source on disk, and the memory cache stays on; one
            // drawable serves as both the placeholder and the error image.
            Glide.with(accountHolder.getImage().getContext()).load(thumbnailUrl).centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).error(ContextCompat.getDrawable(accountHolder.getImage().getContext(), 2131230863)).placeholder(ContextCompat.getDrawable(accountHolder.getImage().getContext(), 2131230863)).into(accountHolder.getImage());
         }
      }
   }

   @Override
   public AccountHolder createItemHolder(ViewGroup parent, int viewType) {
      return new AccountHolder(LayoutInflater.from(parent.getContext()).inflate(2131558498, parent, false));
   }

   public final Book getBook() {
      return this.book;
   }

   // Sizes the image for a three-column grid; the height follows the given aspect ratio.
   public final void resizeView(ImageView image, int ratioWidth, int ratioHeight) {
      // If the two dp conversions return 30 and 90 px on a 1080 px screen, the width is (1080 -
      // 150) / 3 + 10 = 320.
      float itemWidth = (DensityUtil.getScreenWidth(image.getContext()) - (PagedResult.dpToPx(image.getContext(), 10.0F) * 2 + PagedResult.dpToPx(image.getContext(), 30.0F))) / 3 + 10;
      // Integer math truncates the height: 320 * 16 / 9 = 568, not 568.9.
      int itemHeight = MathKt.roundToInt(itemWidth) * ratioHeight / ratioWidth;
      ViewGroup.LayoutParams params = image.getLayoutParams();
      params.width = MathKt.roundToInt(itemWidth);
      params.height = itemHeight;
      image.setLayoutParams(params);
   }

   public static final class AccountHolder extends ItemHolder {
      public final ImageView image;

      public AccountHolder(View itemView) {
         super(itemView);
         this.image = (ImageView)itemView.findViewById(2131362370);
      }

      public final ImageView getImage() {
         return this.image;
      }
   }
}
