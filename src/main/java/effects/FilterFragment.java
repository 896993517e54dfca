/*
 * Shows a photo passed in through the fragment arguments, with a horizontal strip of 18 selectable
 * color effects under it, and applies the tapped effect's filter to the image view.
 * onBindingCreated reads the Photo that Factory.newInstance stored and wraps each Effect from
 * createEffects in a CheckedEffect. It then hands that list to an inline RecyclerView adapter. The
 * list is the shared selection state, and at most one entry in it is checked at a time. A click
 * changes the image filter, moves the check, and notifies the old and new rows so their label
 * colors rebind. getBitmap, from BitmapProvider, flattens the view's capture and its drawing cache
 * into one ARGB_8888 bitmap.
 */
package effects;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.home.EffectDrawables;
import app.camera.home.HtmlImageGetter;
import app.camera.databinding.EffectItemBinding;
import app.camera.databinding.FilterFragmentBinding;

import zalnoTix.StickerImageView;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.image3.BitmapProvider;
import noncommercial.camerax.effects.CacheCleaner;
import effects.model.Effect;
import noncommercial.camerax.effects.EffectType;
import app.media.gallery.Photo;
import app.common.view.DimensKt;

import ui.base.view.fragment.AppContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The type argument ties the fragment to FilterFragmentBinding, so createBinding supplies the
 * layout and onBindingCreated receives it once it is inflated.
 */
public final class FilterFragment extends AppContext<FilterFragmentBinding> implements BitmapProvider {
    /**
     * Shared entry point for building the fragment, so callers never set the "Photo" argument by
     * hand.
     */
    public static final Factory Factory = new Factory(null);

    /**
     * Pairs an effect with its selection flag. The adapter reads the flag to color the label, and
     * the click handler flips it.
     */
    public static final class CheckedEffect {
        /**
         * This flag is mutable and takes part in equals and hashCode, so both results change after
         * setChecked.
         */
        public boolean checked;
        public final Effect effect;

        public CheckedEffect(boolean checked, Effect effect) {
            Intrinsics.checkNotNullParameter(effect, "effect");
            this.checked = checked;
            this.effect = effect;
        }

        public final boolean isChecked() {
            return this.checked;
        }

        public final Effect getEffect() {
            return this.effect;
        }

        public final void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Two instances are equal only when both the flag and the effect match, so the same effect
         * checked and unchecked gives two unequal values.
         */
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
            if (!Intrinsics.areEqual(this.effect, checkedEffect.effect)) {
                return false;
            }
            return true;
        }

        /**
         * The branch leaves hash at 1 when checked and sets it to 0 when unchecked, so the result
         * is (checked ? 1 : 0) * 31 + effect.hashCode(). For an effect hashing to 7, that is 38
         * when checked and 7 when unchecked.
         */
        public int hashCode() {
            int checkedValue = this.checked ? 1 : 0;
            int hash = 1;
            if (checkedValue == 0) {
                hash = checkedValue;
            }
            return (hash * 31) + this.effect.hashCode();
        }

        public String toString() {
            return "WithCheckState(checked=" + this.checked + ", effect=" + this.effect + ')';
        }
    }

    /**
     * Keeps the row binding so onBindViewHolder can reach the sample image and label without
     * looking up views again.
     */
    public static final class EffectViewHolder extends RecyclerView.ViewHolder {
        public final EffectItemBinding binding;

        public EffectViewHolder(EffectItemBinding effectItemBinding) {
            super(effectItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(effectItemBinding, "binding");
            this.binding = effectItemBinding;
        }

        public final EffectItemBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * Stateless, so the single static instance in FilterFragment.Factory serves every caller.
     */
    public static final class Factory {
        public Factory() {
        }

        /**
         * The marker is ignored. This constructor only forwards to the no-argument one and is used
         * for the static field.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The photo must be non-null, or the check throws before the fragment is built.
         */
        public final FilterFragment newInstance(Photo photo) {
            Intrinsics.checkNotNullParameter(photo, "photo");
            FilterFragment stringDecryptor = new FilterFragment();
            // The key "Photo" must match the key that onBindingCreated reads, or
            // requireArguments().getParcelable returns null and the later null check throws.
            stringDecryptor.setArguments(BundleKt.bundleOf(TuplesKt.to("Photo", photo)));
            return stringDecryptor;
        }
    }

    /**
     * Called with the inflated binding. It loads the photo, builds the effect list with its
     * initial selection, and attaches a horizontal adapter over that list.
     */
    @Override
    public void onBindingCreated(FilterFragmentBinding filterFragmentBinding, Bundle bundle) {
        Intrinsics.checkNotNullParameter(filterFragmentBinding, "binding");
        // This fails if the fragment was created without going through Factory.newInstance:
        // requireArguments throws when there are no arguments, and checkNotNull throws when the
        // key is absent.
        Photo photo = (Photo) requireArguments().getParcelable("Photo");
        Intrinsics.checkNotNull(photo);
        filterFragmentBinding.image.setImage(photo.getUri());
        RecyclerView recyclerView = filterFragmentBinding.recycler;
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        Iterable<Effect> createEffects = createEffects(context);
        Iterable iterable = createEffects;
        // collectionSizeOrDefault returns the real size for a collection, so this ArrayList starts
        // with room for all 18 entries, and 10 is used only for a plain iterable.
        Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator iterator = createEffects.iterator();
        // Only the normal effect starts out checked
        while (iterator.hasNext()) {
            Effect effect = (Effect) iterator.next();
            collection.add(new CheckedEffect(effect.getType() == EffectType.NORMAL, effect));
        }
        // The adapter and every click listener share this one list. Its order is the display order
        // and its flags are the only record of the selection.
        final List<CheckedEffect> list = (List) collection;
        // Horizontal and not reversed, so list index 0 is the leftmost row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new RecyclerView.Adapter<EffectViewHolder>() {

            @Override
            public int getItemCount() {
                return list.size();
            }

            @Override
            public EffectViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // The row layout is inflated against the parent without being attached, and
                // RecyclerView adds it itself.
                EffectItemBinding inflate = EffectItemBinding.inflate(LayoutInflater.from(recyclerView.getContext()), viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n                            LayoutInflater.from(\n                                context\n                            ), parent, false\n                        )");
                return new EffectViewHolder(inflate);
            }

            // Rows are recycled, so every property set here is set on each bind, both the color
            // for the checked and unchecked states and the margins for the first and other rows.
            // Without that, a reused view would keep the look of its last position.
            @Override
            public void onBindViewHolder(EffectViewHolder effectViewHolder, int position) {
                Intrinsics.checkNotNullParameter(effectViewHolder, "holder");
                // position is captured by the click listener below, so a tap acts on the index the
                // row had when it was bound.
                final CheckedEffect checkedEffect = list.get(position);
                final Effect effect = checkedEffect.getEffect();
                View view2 = effectViewHolder.itemView;
                final RecyclerView.Adapter<EffectViewHolder> adapter = this;
                // This anonymous listener replaces any listener left on a recycled view, so each
                // row reacts only for its current effect.
                view2.setOnClickListener((View.OnClickListener) new View.OnClickListener() {

                    public final void onClick(View view) {
                        Intrinsics.checkNotNullParameter(list, "$allEffects");
                        Intrinsics.checkNotNullParameter(filterFragmentBinding, "$binding");
                        Intrinsics.checkNotNullParameter(effect, "$eff");
                        Intrinsics.checkNotNullParameter(recyclerView, "$this_with");
                        Intrinsics.checkNotNullParameter(adapter, "this$0");
                        // Index of the currently checked effect, or -1 if none
                        Iterator iterator = list.iterator();
                        // The scan stops at the first checked entry. With at most one checked,
                        // that is the current selection. If none is checked, the index ends at -1.
                        int checkedIndex = 0;
                        while (true) {
                            if (!iterator.hasNext()) {
                                checkedIndex = -1;
                                break;
                            }
                            if (((CheckedEffect) iterator.next()).isChecked()) {
                                break;
                            }
                            checkedIndex++;
                        }
                        // Tapping the row that is already selected does nothing, so the filter is
                        // not rebuilt and no rows are redrawn.
                        if (checkedIndex == position) {
                            return;
                        }
                        Context context = recyclerView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "context");
                        // The filter is built from the tapped effect's type and installed on the
                        // image. refresh then redraws the image with it.
                        filterFragmentBinding.image.setFilter(CacheCleaner.createFilter(effect.getType(), context));
                        filterFragmentBinding.image.refresh();
                        // With no previous selection (index -1), there is nothing to uncheck.
                        // Otherwise the old row is cleared and rebound so its label goes back to
                        // white.
                        if (checkedIndex != -1) {
                            ((CheckedEffect) list.get(checkedIndex)).setChecked(false);
                            adapter.notifyItemChanged(checkedIndex);
                        }
                        ((CheckedEffect) list.get(position)).setChecked(true);
                        adapter.notifyItemChanged(position);
                    }
                });
                effectViewHolder.getBinding().image.setImageResource(effect.getSampleResourceId());
                effectViewHolder.getBinding().textView.setText(effect.getName());
                // The label uses the primary color when this entry is checked and the white color
                // otherwise.
                effectViewHolder.getBinding().textView.setTextColor(checkedEffect.isChecked() ? ContextCompat.getColor(recyclerView.getContext(), HtmlImageGetter.primary) : ContextCompat.getColor(recyclerView.getContext(), HtmlImageGetter.nc_camera_color_white));
                // The first item gets a wider left margin
                if (position == 0) {
                    Context context2 = recyclerView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "context");
                    // Margins for the first row: 20dp on the left and 5dp on the right.
                    int px = (int) DimensKt.dp(20.0f);
                    Context context3 = recyclerView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context3, "context");
                    int px2 = (int) DimensKt.dp(5.0f);
                    ViewGroup.LayoutParams layoutParams = effectViewHolder.itemView.getLayoutParams();
                    // Margins are changed only when the row's layout params support them.
                    // Otherwise the row keeps its current spacing without an error.
                    ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                    if (marginLayoutParams != null) {
                        marginLayoutParams.leftMargin = px;
                    }
                    if (marginLayoutParams != null) {
                        marginLayoutParams.rightMargin = px2;
                    }
                    // The early return keeps the 5dp branch below from overwriting the 20dp left
                    // margin of row 0.
                    return;
                }
                Context context4 = recyclerView.getContext();
                Intrinsics.checkNotNullExpressionValue(context4, "context");
                // Every other row gets 5dp on both sides, which also undoes the 20dp left margin
                // if this view was last bound at position 0.
                int px3 = (int) DimensKt.dp(5.0f);
                ViewGroup.LayoutParams layoutParams2 = effectViewHolder.itemView.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams2 = layoutParams2 instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams2 : null;
                if (marginLayoutParams2 != null) {
                    marginLayoutParams2.leftMargin = px3;
                }
                if (marginLayoutParams2 != null) {
                    marginLayoutParams2.rightMargin = px3;
                }
            }
        });
    }

    /**
     * Resolves each label from string resources and pairs it with a sample drawable and an effect
     * type. The list order sets the strip order, and NORMAL comes first, so the initially checked
     * row is index 0.
     */
    public final List<Effect> createEffects(Context context) {
        String string = context.getString(noncommercial.camerax.R.string.nc_camerax_effect_normal);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(noncommercial.camerax.R.string.nc_camerax_effect_normal)");
        String string2 = context.getString(noncommercial.camerax.R.string.nc_camerax_effect_in1977);
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(noncommercial.camerax.R.string.nc_camerax_effect_in1977)");
        String string3 = context.getString(noncommercial.camerax.R.string.nc_camerax_effect_amaro);
        Intrinsics.checkNotNullExpressionValue(string3, "context.getString(noncommercial.camerax.R.string.nc_camerax_effect_amaro)");
        String string4 = context.getString(noncommercial.camerax.R.string.nc_camerax_effect_brannan);
        Intrinsics.checkNotNullExpressionValue(string4, "context.getString(noncommercial.camerax.R.string.nc_camerax_effect_brannan)");
        String string5 = context.getString(noncommercial.camerax.R.string.nc_camerax_effect_early_bird);
        Intrinsics.checkNotNullExpressionValue(string5, "context.getString(noncommercial.camerax.R.string.nc_camerax_effect_early_bird)");
        String string6 = context.getString(noncommercial.camerax.R.string.nc_camerax_effect_hefe);
        Intrinsics.checkNotNullExpressionValue(string6, "context.getString(noncommercial.camerax.R.string.nc_camerax_effect_hefe)");
        String string7 = context.getString(noncommercial.camerax.R.string.nc_camerax_effect_hudson);
        Intrinsics.checkNotNullExpressionValue(string7, "context.getString(noncommercial.camerax.R.string.nc_camerax_effect_hudson)");
        String string8 = context.getString(noncommercial.camerax.R.string.nc_camerax_effect_inkwell);
        Intrinsics.checkNotNullExpressionValue(string8, "context.getString(noncommercial.camerax.R.string.nc_camerax_effect_inkwell)");
        String string9 = context.getString(noncommercial.camerax.R.string.nc_camerax_effect_lomo);
        Intrinsics.checkNotNullExpressionValue(string9, "context.getString(noncommercial.camerax.R.string.nc_camerax_effect_lomo)");
        String string10 = context.getString(noncommercial.camerax.R.string.nc_camerax_effect_lord_kelvin);
        Intrinsics.checkNotNullExpressionValue(string10, "context.getString(noncommercial.camerax.R.string.nc_camerax_effect_lord_kelvin)");
        String string11 = context.getString(noncommercial.camerax.R.string.nc_camerax_effect_nashville);
        Intrinsics.checkNotNullExpressionValue(string11, "context.getString(noncommercial.camerax.R.string.nc_camerax_effect_nashville)");
        String string12 = context.getString(noncommercial.camerax.R.string.nc_camerax_effect_rise);
        Intrinsics.checkNotNullExpressionValue(string12, "context.getString(noncommercial.camerax.R.string.nc_camerax_effect_rise)");
        String string13 = context.getString(noncommercial.camerax.R.string.nc_camerax_effect_sierra);
        Intrinsics.checkNotNullExpressionValue(string13, "context.getString(noncommercial.camerax.R.string.nc_camerax_effect_sierra)");
        String string14 = context.getString(noncommercial.camerax.R.string.nc_camerax_effect_sutro);
        Intrinsics.checkNotNullExpressionValue(string14, "context.getString(noncommercial.camerax.R.string.nc_camerax_effect_sutro)");
        String string15 = context.getString(noncommercial.camerax.R.string.nc_camerax_effect_toaster);
        Intrinsics.checkNotNullExpressionValue(string15, "context.getString(noncommercial.camerax.R.string.nc_camerax_effect_toaster)");
        String string16 = context.getString(noncommercial.camerax.R.string.nc_camerax_effect_valencia);
        Intrinsics.checkNotNullExpressionValue(string16, "context.getString(noncommercial.camerax.R.string.nc_camerax_effect_valencia)");
        String string17 = context.getString(noncommercial.camerax.R.string.nc_camerax_effect_walden);
        Intrinsics.checkNotNullExpressionValue(string17, "context.getString(noncommercial.camerax.R.string.nc_camerax_effect_walden)");
        String string18 = context.getString(noncommercial.camerax.R.string.nc_camerax_effect_xproii);
        Intrinsics.checkNotNullExpressionValue(string18, "context.getString(noncommercial.camerax.R.string.nc_camerax_effect_xproii)");
        // The list has exactly one NORMAL entry, and onBindingCreated relies on that to start with
        // a single checked row.
        return CollectionsKt.listOf(new Effect[]{new Effect(string, EffectDrawables.nc_camera_effect_normal, EffectType.NORMAL), new Effect(string2, EffectDrawables.nc_camera_effect_in1977, EffectType.I_1977), new Effect(string3, EffectDrawables.nc_camera_effect_amaro, EffectType.I_AMARO), new Effect(string4, EffectDrawables.nc_camera_effect_brannan, EffectType.I_BRANNAN), new Effect(string5, EffectDrawables.nc_camera_effect_early_bird, EffectType.I_EARLYBIRD), new Effect(string6, EffectDrawables.nc_camera_effect_hefe, EffectType.I_HEFE), new Effect(string7, EffectDrawables.nc_camera_effect_hudson, EffectType.I_HUDSON), new Effect(string8, EffectDrawables.nc_camera_effect_inkwell, EffectType.I_INKWELL), new Effect(string9, EffectDrawables.nc_camera_effect_lomo, EffectType.I_LOMO), new Effect(string10, EffectDrawables.nc_camera_effect_lord_kelvin, EffectType.I_LORDKELVIN), new Effect(string11, EffectDrawables.nc_camera_effect_nashville, EffectType.I_NASHVILLE), new Effect(string12, EffectDrawables.nc_camera_effect_rise, EffectType.I_RISE), new Effect(string13, EffectDrawables.nc_camera_effect_sierra, EffectType.I_SIERRA), new Effect(string14, EffectDrawables.nc_camera_effect_sutro, EffectType.I_SUTRO), new Effect(string15, EffectDrawables.nc_camera_effect_toaster, EffectType.I_TOASTER), new Effect(string16, EffectDrawables.nc_camera_effect_valencia, EffectType.I_VALENCIA), new Effect(string17, EffectDrawables.nc_camera_effect_walden, EffectType.I_WALDEN), new Effect(string18, EffectDrawables.nc_camera_effect_xproii, EffectType.I_XPROII)});
    }

    /**
     * Inflates the layout with no parent. The base class is responsible for attaching the root.
     */
    @Override
    public FilterFragmentBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        FilterFragmentBinding inflate = FilterFragmentBinding.inflate(layoutInflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        return inflate;
    }

    // Draws the view's drawing cache over the captured image; returns null on failure
    @Override
    public android.graphics.Bitmap getBitmap() {
        StickerImageView stickerImageView = requireBinding().image;
        Intrinsics.checkNotNullExpressionValue(stickerImageView, "requireBinding().image");
        // The cache is turned on only long enough to copy it. createBitmap copies the pixels, so
        // the copy outlives destroyDrawingCache below.
        stickerImageView.setDrawingCacheEnabled(true);
        android.graphics.Bitmap createBitmap = android.graphics.Bitmap.createBitmap(stickerImageView.getDrawingCache());
        stickerImageView.setDrawingCacheEnabled(false);
        // The cache is released right after copying so the view does not hold a second full-size
        // bitmap.
        stickerImageView.destroyDrawingCache();
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(image.drawingCache)");
        try {
            android.graphics.Bitmap capture = stickerImageView.capture();
            Intrinsics.checkNotNullExpressionValue(capture, "image.capture()");
            // The output takes its size from the capture, not from the view's cache. Drawing the
            // cache at 0,0 clips it to that size.
            android.graphics.Bitmap createBitmap2 = android.graphics.Bitmap.createBitmap(capture.getWidth(), capture.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap2);
            // Drawing order matters: the capture is the base layer and the cache copy is painted
            // on top.
            canvas.drawBitmap(capture, 0.0f, 0.0f, null);
            canvas.drawBitmap(createBitmap, 0.0f, 0.0f, null);
            // Both source bitmaps are recycled once they are drawn. The caller owns only the
            // returned bitmap.
            capture.recycle();
            createBitmap.recycle();
            return createBitmap2;
        } catch (Throwable unused) {
            return null;
        }
    }
}
