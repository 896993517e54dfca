/*
 * Shows the photo passed in the arguments above a horizontal strip of sticker thumbnails. Tapping
 * a thumbnail decodes that sticker's resource and adds it to the image view. create stores the
 * photo under the same key that onBindingCreated reads back, so the two must change together.
 * getBitmap, the BitmapProvider hook, reads the composed picture back from the bound view.
 */
package effects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.os.BundleKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.databinding.StickerFragmentBinding;
import app.camera.databinding.StickerListItemBinding;
import app.camera.home.EffectDrawables;
import app.image3.BitmapProvider;
import app.media.gallery.Photo;
import kotlin.TuplesKt;
import ui.base.view.fragment.AppContext;

/**
 * Lays stickers over a photo: tapping one in the strip under the picture puts it in the middle of
 * the picture.
 */
public final class ScaleFragment extends AppContext<StickerFragmentBinding> implements BitmapProvider {

    /** The photo goes under "Photo", the key onBindingCreated reads. */
    public static ScaleFragment create(Photo photo) {
        ScaleFragment fragment = new ScaleFragment();
        fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Photo", photo)));
        return fragment;
    }

    @Override
    public StickerFragmentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return StickerFragmentBinding.inflate(inflater);
    }

    @Override
    public void onBindingCreated(StickerFragmentBinding binding, Bundle savedInstanceState) {
        // Only create puts this argument, so a fragment built any other way fails here, either in
        // requireArguments or on the null photo.
        Photo photo = requireArguments().getParcelable("Photo");
        binding.image.setImage(photo.getUri());
        binding.recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                // There is one item per entry of the sticker resource array, and positions index
                // straight into it.
                return EffectDrawables.stickers.length;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                StickerListItemBinding item = StickerListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                // The holder keeps no fields; onBindViewHolder binds the item layout afresh from
                // itemView each time.
                return new RecyclerView.ViewHolder(item.getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                int sticker = EffectDrawables.stickers[position];
                StickerListItemBinding item = StickerListItemBinding.bind(holder.itemView);
                item.image.setImageResource(sticker);
                // The listener captures this position's resource id, so a recycled row gets a
                // fresh listener for its new sticker. Decoding happens on each tap, on the main
                // thread.
                holder.itemView.setOnClickListener(v ->
                        binding.image.addSticker(BitmapFactory.decodeResource(getResources(), sticker)));
            }
        });
    }

    /** The picture with its stickers, or null when the picture cannot be read back. */
    @Override
    public Bitmap getBitmap() {
        try {
            // Anything thrown while capturing, Errors included since Throwable is caught, turns
            // into null, so callers must handle a null bitmap.
            return requireBinding().image.captureWithStickers();
        } catch (Throwable e) {
            return null;
        }
    }
}
