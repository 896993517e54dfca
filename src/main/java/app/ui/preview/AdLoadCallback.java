/*
 * Binds a paged wallpaper list into a two-column grid of lock-screen style previews. For the entry
 * whose id is "-1", bindItem only shows the container view. For every other entry it hides the
 * container, fills in a missing size with 9:16, sizes the thumbnail through resizeView and loads
 * it with Glide. It then overlays either the author line through showAuthor or a clock and date
 * through showTimeAndDate, chosen by the item's shape and by an int stored under "PreviewModel".
 * HolderPool looks up all overlay views once, so bindItem and the two show methods can toggle them
 * per holder.
 */
package app.ui.preview;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.LoadMoreAdapter;
import app.core.ui.AnimationLauncher;
import app.core.view.util.DensityUtil;
import app.ui.image.app.PagedResult;
import app.ai.model.WallpaperItem;
import app.ui.util.ActionMessage;
import app.ui.util.ActivityResultLoginHandler;
import app.util3.DateFormatter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class AdLoadCallback extends LoadMoreAdapter<WallpaperItem> {
   /**
    * This default 9:16 size fills in missing item dimensions and is also the threshold for the
    * author-only layout.
    */
   public final int ratioHeight;
   public final int ratioWidth;

   public AdLoadCallback() {
      this.ratioWidth = 9;
      this.ratioHeight = 16;
   }

   @SuppressLint("CheckResult")
   public final void loadImage(ImageView image, int position, final WallpaperItem item) {
      // No crop is requested here, unlike the cell size, which resizeView fixes before the load.
      Glide.with(image.getContext()).load(item.getThumbnailUrl()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).error(ContextCompat.getDrawable(image.getContext(), 2131230863)).placeholder(ContextCompat.getDrawable(image.getContext(), 2131230863)).into(image);
   }

   @Override
   public long getItemId(int position)  {
      // Ids equal positions, so an id names a slot rather than a wallpaper; inserting an item
      // shifts the ids of all later rows.
      return (long)position;
   }

   @Override
   public void bindItem(BaseRecyclerAdapter.ItemHolder holder, int position) {
      HolderPool itemHolder = (HolderPool)holder;
      WallpaperItem item = this.getData(position);
      if (item != null) {
         View container = itemHolder.getContainer();
         // An item with id "-1" only gets the visible container with a solid color; its thumbnail
         // and overlays are not touched (0 is VISIBLE, 8 is GONE).
         if (Intrinsics.areEqual(item.getId(), "-1")) {
            container.setVisibility(0);
            itemHolder.getContainer().setBackgroundColor(ContextCompat.getColor(itemHolder.getContainer().getContext(), 2131099818));
         } else {
            container.setVisibility(8);
            // Missing or non-positive sizes become 9 and 16, which also keeps resizeView from
            // dividing by zero; the defaults are written back into the item itself.
            if (item.getWidth() <= 0) {
               item.setWidth(this.ratioWidth);
            }

            if (item.getHeight() <= 0) {
               item.setHeight(this.ratioHeight);
            }

            this.resizeView(itemHolder.getThumbnail(), item.getWidth(), item.getHeight());
            this.loadImage(itemHolder.getThumbnail(), position, item);
            // Images wider than the default 9:16 preview only show the author.
            if (ActivityResultLoginHandler.INSTANCE.getRatio((float)item.getWidth() / (float)item.getHeight()) > ActivityResultLoginHandler.INSTANCE.getRatio((float)this.ratioWidth / (float)this.ratioHeight)) {
               this.showAuthor(itemHolder, item);
               // Returns early so the PreviewModel layouts never apply to wide items.
               return;
            }

            // The stored int picks the overlay: 0 shows the author, 1 a larger clock with the time
            // icon, and 2 a smaller clock with the date icon.
            int previewModel = ActionMessage.wrapLong.getInt(itemHolder.itemView.getContext(), "PreviewModel");
            if (previewModel != 0) {
               if (previewModel != 1) {
                  if (previewModel == 2) {
                     // Mode 2 leaves dateText as showTimeAndDate set it and shows the date icon
                     // instead of the time icon.
                     this.showTimeAndDate(itemHolder, 28.0F);
                     itemHolder.getTimeIcon().setVisibility(8);
                     itemHolder.getDateIcon().setVisibility(0);
                     itemHolder.getAuthorText().setVisibility(8);
                  }
               } else {
                  this.showTimeAndDate(itemHolder, 32.0F);
                  itemHolder.getDateText().setVisibility(0);
                  itemHolder.getTimeIcon().setVisibility(0);
                  itemHolder.getAuthorText().setVisibility(8);
                  itemHolder.getDateIcon().setVisibility(8);
               }
            } else {
               this.showAuthor(itemHolder, item);
            }
         }
      }

   }

   @Override
   public HolderPool createItemHolder(ViewGroup parent, int viewType) {
      return new HolderPool(LayoutInflater.from(parent.getContext()).inflate(2131558499, parent, false));
   }

   // Sizes the image for a two-column grid; the height follows the given aspect ratio.
   public final void resizeView(ImageView image, int ratioWidth, int ratioHeight) {
      // On a 1080 px screen where 10 dp and 20 dp convert to 30 and 60 px, the width is (1080 -
      // (60 + 60)) / 2 = 480.
      float screenWidth = DensityUtil.getScreenWidth(image.getContext());
      float margin = PagedResult.dpToPx(image.getContext(), 10.0F);
      float columns = 2;
      float itemWidth = (screenWidth - (margin * columns + PagedResult.dpToPx(image.getContext(), 20.0F))) / columns;
      // The cell follows the item's own ratio: for a 1080x1920 item, 480 * 1920 / 1080 = 853 in
      // integer math.
      int itemHeight = MathKt.roundToInt(itemWidth) * ratioHeight / ratioWidth;
      ViewGroup.LayoutParams params = image.getLayoutParams();
      params.width = MathKt.roundToInt(itemWidth);
      params.height = itemHeight;
      image.setLayoutParams(params);
   }

   public final void showAuthor(HolderPool holder, WallpaperItem item) {
      TextView authorView = holder.getAuthorText();
      String authorLabel;
      // A non-empty author becomes "@ " plus the name; an empty one clears any text left by an
      // earlier bind.
      if (item.getAuthor().length() > 0) {
         authorLabel = Intrinsics.stringPlus("@ ", item.getAuthor());
      } else {
         authorLabel = "";
      }

      authorView.setText(authorLabel);
      int visibility;
      // The author line is visible only while AnimationLauncher reports isAnimated; all clock and
      // date views are hidden either way.
      if (!AnimationLauncher.INSTANCE.isAnimated()) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      holder.getAuthorText().setVisibility(visibility);
      holder.getTimeIcon().setVisibility(8);
      holder.getDateIcon().setVisibility(8);
      holder.getTimeText().setVisibility(8);
      holder.getDateText().setVisibility(8);
   }

   @SuppressLint("SetTextI18n")
   public final void showTimeAndDate(HolderPool holder, float lockscreenTimeSize) {
      // The clock text is the string stored under "lockscreenTime", shown at the given size in sp,
      // the default unit of setTextSize(float).
      holder.getTimeText().setText(ActionMessage.wrapLong.getString(holder.getTimeText().getContext(), "lockscreenTime"));
      holder.getTimeText().setTextSize(lockscreenTimeSize);
      // The date reads as the weekday name, two spaces, then the month and day from the "MM/dd"
      // pattern.
      holder.getDateText().setText(DateFormatter.INSTANCE.getWeekdayName() + "  " + DateFormatter.INSTANCE.format("MM/dd"));
      // Icons and the author line are left to the caller, which sets them for each preview mode.
      holder.getTimeText().setVisibility(0);
      holder.getDateText().setVisibility(0);
   }

   public static final class HolderPool extends BaseRecyclerAdapter.ItemHolder {
      public final TextView authorText;
      public final View container;
      public final ImageView dateIcon;
      public final TextView dateText;
      public final ImageView thumbnail;
      public final ImageView timeIcon;
      public final TextView timeText;

      /**
       * Each overlay view is looked up once here; bindItem and the show methods only change text,
       * size and visibility.
       */
      public HolderPool(View itemView) {
         super(itemView);
         this.authorText = (TextView)itemView.findViewById(2131361915);
         this.thumbnail = (ImageView)itemView.findViewById(2131362370);
         this.timeText = (TextView)itemView.findViewById(2131363617);
         this.dateText = (TextView)itemView.findViewById(2131362095);
         this.timeIcon = (ImageView)itemView.findViewById(2131362288);
         this.dateIcon = (ImageView)itemView.findViewById(2131362295);
         this.container = itemView.findViewById(2131362168);
      }

      public final TextView getAuthorText() {
         return this.authorText;
      }

      public final View getContainer() {
         return this.container;
      }

      public final ImageView getDateIcon() {
         return this.dateIcon;
      }

      public final TextView getDateText() {
         return this.dateText;
      }

      public final ImageView getThumbnail() {
         return this.thumbnail;
      }

      public final ImageView getTimeIcon() {
         return this.timeIcon;
      }

      public final TextView getTimeText() {
         return this.timeText;
      }
   }
}
