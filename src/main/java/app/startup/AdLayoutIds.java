/*
 * Holds view ids and display settings for an ad layout, copied from the mutable AppContext
 * builder. Builder setters return the builder, so calls chain, and build() passes the builder to
 * the constructor. The constructor reads each value through the builder's static getters. Unset
 * values default to refreshSeconds 60, autoPlay false, clickable false and flags 0. Label,
 * layoutId, flags and clickable have no setter, so they are set through their public fields or
 * keep their defaults.
 */
package app.startup;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdLayoutIds {

   public final int bodyId;
   public final int adChoicesId;
   public final int mediaId;
   public final int ctaId;
   public final int iconId;
   public final ViewGroup container;
   public final String label;
   public final int titleId;
   public final Bitmap bitmap;
   public final int refreshSeconds;
   public final boolean autoPlay;
   public final boolean clickable;
   public final int flags;
   public final int layoutId;

   /**
    * Primitive values are copied, so later builder changes leave them as they are, but container
    * and bitmap still refer to the same objects the builder holds.
    */
   public AdLayoutIds (@NonNull AppContext builder)
   {
      AppContext.getType(builder);
      this.bodyId = AppContext.getBodyId(builder);
      this.adChoicesId = AppContext.getAdChoicesId(builder);
      this.mediaId = AppContext.getMediaId(builder);
      this.ctaId = AppContext.getCtaId(builder);
      this.iconId = AppContext.getIconId(builder);
      this.container = AppContext.getContainer(builder);
      this.label = AppContext.getLabel(builder);
      this.titleId = AppContext.getTitleId(builder);
      this.bitmap = AppContext.getBitmap(builder);
      this.refreshSeconds = AppContext.getRefreshSeconds(builder);
      this.autoPlay = AppContext.isAutoPlay(builder);
      this.flags = AppContext.getFlags(builder);
      this.layoutId = AppContext.getLayoutId(builder);
      this.clickable = AppContext.isClickable(builder);
      AppContext.getExtras(builder);
   }


   /**
    * Mutable builder. Id fields left unset stay 0, and object fields stay null except container,
    * which the constructor takes.
    */
   public static final class AppContext {
      public final int type;
      public int bodyId;
      public int adChoicesId;
      public int mediaId;

      public int layoutId;
      public int ctaId;
      public int iconId;
      public ViewGroup container;
      public String label;
      public int titleId;
      public Bitmap bitmap;
      /**
       * Refresh interval defaults to 60 when setRefreshSeconds is never called.
       */
      public int refreshSeconds = 60;
      public boolean autoPlay = false;
      public boolean clickable = false;
      public int flags = 0;
      /**
       * The constructor replaces this immutable empty map with a new HashMap, so every built
       * AppContext has a map that can be written to.
       */
      public @NonNull Map<String, Integer> extras = Collections.emptyMap();

      public AppContext(ViewGroup container) {
         this.container = container;
         // Type is fixed at construction, and the one constructor always sets it to 0.
         this.type = 0;
         this.extras = new HashMap<>();
      }

      @NonNull
      public final AppContext setTitleId(int titleId) {
         this.titleId = titleId;
         return this;
      }

      @NonNull
      public final AppContext setAdChoicesId(int adChoicesId) {
         this.adChoicesId = adChoicesId;
         return this;
      }

      @NonNull
      public final AppContext setIconId(int iconId) {
         this.iconId = iconId;
         return this;
      }

      @NonNull
      public final AppContext setMediaId(int mediaId) {
         this.mediaId = mediaId;
         return this;
      }

      @NonNull
      public final AppContext setBodyId(int bodyId) {
         this.bodyId = bodyId;
         return this;
      }

      @NonNull
      public final AppContext setCtaId(int ctaId) {
         this.ctaId = ctaId;
         return this;
      }


      @NonNull
      public final AppContext setBitmap(Bitmap bitmap) {
         this.bitmap = bitmap;
         return this;
      }

      @NonNull
      public final AppContext setRefreshSeconds(int refreshSeconds) {
         this.refreshSeconds = refreshSeconds;
         return this;
      }

      @NonNull
      public final AppContext setAutoPlay(boolean autoPlay) {
         this.autoPlay = autoPlay;
         return this;
      }

      @NonNull
      public final AdLayoutIds build() {
         return new AdLayoutIds( this);
      }

      /**
       * The static accessors take the builder as an argument; the AdLayoutIds constructor reads
       * every field through them.
       */
      public static int getType(AppContext builder) {
         return builder.type;
      }

      public static String getLabel(AppContext builder) {
         return builder.label;
      }

      public static Bitmap getBitmap(AppContext builder) {
         return builder.bitmap;
      }

      /**
       * Returns the builder's own extras map as a raw Map.
       */
      public static Map getExtras(AppContext builder) {
         return builder.extras;
      }

      public static int getFlags(AppContext builder) {
         return builder.flags;
      }

      public static boolean isClickable(AppContext builder) {
         return builder.clickable;
      }

      public static int getLayoutId(AppContext builder) {
         return builder.layoutId;
      }

      public static int getTitleId(AppContext builder) {
         return builder.titleId;
      }

      public static int getAdChoicesId(AppContext builder) {
         return builder.adChoicesId;
      }

      public static int getIconId(AppContext builder) {
         return builder.iconId;
      }

      public static int getMediaId(AppContext builder) {
         return builder.mediaId;
      }

      public static int getBodyId(AppContext builder) {
         return builder.bodyId;
      }

      public static int getCtaId(AppContext builder) {
         return builder.ctaId;
      }

      public static ViewGroup getContainer(AppContext builder) {
         return builder.container;
      }

      public static boolean isAutoPlay(AppContext builder) {
         return builder.autoPlay;
      }

      public static int getRefreshSeconds(AppContext builder) {
         return builder.refreshSeconds;
      }
   }

}
