/*
 * Shows a Photo taken from the arguments bundle in a StickerImageView and lists the available
 * effects under it in a RecyclerView. It can also merge the image's current rendering into one
 * bitmap on request. Companion.newInstance stores the Photo under the key "Photo", and initView
 * reads it back from that key, so instances need that entry. initView wraps each Effect in a
 * CheckedEffect and passes that list, the RecyclerView and the screen binding to EffectAdapter,
 * whose click listeners change the image's filter and move the checked flag.
 */
package app.image3.effects.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.os.BundleKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalnoTix.StickerImageView;

import java.util.ArrayList;

import app.image3.BitmapProvider;
import app.image3.databinding.ActivityResultLoginHandler;
import app.image3.databinding.BaseAdapter;
import effects.model.Effect;
import effects.model.FilterType;
import app.media.gallery.Photo;
import ui.base.view.fragment.AppContext;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BaseCollector extends AppContext<ActivityResultLoginHandler> implements BitmapProvider {
    public static final Companion companion = new Companion(null);

    @Override
    public ActivityResultLoginHandler createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        ActivityResultLoginHandler inflate = ActivityResultLoginHandler.inflate(layoutInflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        return inflate;
    }

    @Override
    public void initView(ActivityResultLoginHandler activityResultLoginHandler, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activityResultLoginHandler, "binding");
        // Reads the entry stored by Companion.newInstance; if there is no "Photo" entry,
        // getParcelable yields null and checkNotNull throws before any view is touched.
        Photo photo = (Photo) requireArguments().getParcelable("Photo");
        Intrinsics.checkNotNull(photo);
        activityResultLoginHandler.image.setImage(photo.getUri());
        RecyclerView recyclerView = activityResultLoginHandler.recyclerView;
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        Iterable<Effect> effects = app.image3.effects.AppContext.getEffects(context);
        // Capacity hint: the size of effects when it is a Collection, otherwise 10; it affects
        // allocation only, not content.
        ArrayList<CheckedEffect> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(effects, 10));
        // The NORMAL effect starts out checked.
        for (Effect effect : effects) {
            arrayList.add(new CheckedEffect(effect.getType() == FilterType.NORMAL, effect));
        }
        // Horizontal list of effects.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 0, false));
        // The CheckedEffect objects are shared in place between the adapter and its click
        // listeners, which flip their flags; the screen binding is passed so a tap can change the
        // main image's filter.
        recyclerView.setAdapter(new EffectAdapter(recyclerView, arrayList, activityResultLoginHandler));
    }

    /**
     * Returns a new ARGB_8888 bitmap sized to image.capture(), with the drawing cache painted over
     * it unscaled at the top-left, so any part of the cache past those bounds is cut off.
     */
    @Override
    public Bitmap captureBitmap() {
        StickerImageView image = ((ActivityResultLoginHandler) requireBinding()).image;
        Intrinsics.checkNotNullExpressionValue(image, "requireBinding().image");
        image.setDrawingCacheEnabled(true);
        // This runs before the try, so an exception here reaches the caller instead of producing a
        // null result.
        Bitmap drawingCache = Bitmap.createBitmap(image.getDrawingCache());
        Intrinsics.checkNotNullExpressionValue(drawingCache, "createBitmap(image.drawingCache)");
        Bitmap result = null;
        try {
            // Draws the view's drawing cache on top of the captured image; null if that fails.
            Bitmap captured = image.capture();
            // A null from capture() fails this check; the exception is caught below and the method
            // returns null.
            Intrinsics.checkNotNullExpressionValue(captured, "image.capture()");
            Bitmap merged = Bitmap.createBitmap(captured.getWidth(), captured.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(merged);
            canvas.drawBitmap(captured, 0.0F, 0.0F, null);
            canvas.drawBitmap(drawingCache, 0.0F, 0.0F, null);
            // Both sources are recycled once drawn and must not be used afterwards. If an
            // exception is thrown earlier, only the drawing cache copy is recycled, in the catch.
            captured.recycle();
            drawingCache.recycle();
            result = merged;
        } catch (Throwable e) {
            Log.e("BaseCollector", "captureBitmap failed", e);
            drawingCache.recycle();
        }
        return result;
    }

    /**
     * View holder for one effect row: itemView is the item binding's root, and the binding is kept
     * so onBindViewHolder can reach the icon and title.
     */
    public static final class BundleReporter extends RecyclerView.ViewHolder {
        public final BaseAdapter binding;

        public BundleReporter(BaseAdapter baseAdapter) {
            super(baseAdapter.getRoot());
            Intrinsics.checkNotNullParameter(baseAdapter, "binding");
            this.binding = baseAdapter;
        }

        public final BaseAdapter getBinding() {
            return this.binding;
        }
    }

    /**
     * Pairs an Effect with a mutable selection flag; EffectAdapter reads the flag to colour the
     * title and FilterClickListener flips it.
     */
    public static final class CheckedEffect {
        public boolean checked;
        public final Effect effect;

        public CheckedEffect(boolean z, Effect effect2) {
            Intrinsics.checkNotNullParameter(effect2, "effect");
            this.checked = z;
            this.effect = effect2;
        }

        public final boolean isChecked() {
            return this.checked;
        }

        public final Effect getEffect() {
            return this.effect;
        }

        public final void setChecked(boolean z) {
            this.checked = z;
        }

        /**
         * The same effect checked and unchecked compares unequal, since both fields must match.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CheckedEffect)) {
                return false;
            }
            CheckedEffect checkedEffect = (CheckedEffect) obj;
            if (this.checked != checkedEffect.checked) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.effect, (Object) checkedEffect.effect)) {
                return false;
            }
            return true;
        }

        /**
         * Hash is 1 or 0 for checked, times 31, plus the effect's hash: with an effect hash of 7,
         * checked gives 38 and unchecked gives 7. Because setChecked changes this value, an
         * instance stored in a hash-based collection is no longer found after toggling.
         */
        @Override
        public int hashCode() {
            boolean z = this.checked;
            int i = z ? 1 : 0;
            return i * 31 + this.effect.hashCode();
        }

        @Override
        public String toString() {
            return "WithCheckState(checked=" + this.checked + ", effect=" + this.effect + ")";
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * The "Photo" key here must stay the same as the one initView reads.
         */
        public final BaseCollector newInstance(Photo photo) {
            Intrinsics.checkNotNullParameter(photo, "photo");
            BaseCollector baseCollector = new BaseCollector();
            baseCollector.setArguments(BundleKt.bundleOf(TuplesKt.to("Photo", photo)));
            return baseCollector;
        }
    }
}
