/*
 * Shows the user's saved works as a RecyclerView of rounded image tiles. onCreateViewHolder
 * inflates a work item binding and wraps its photo view in WorkViewHolder. onBindViewHolder reads
 * the work at that position, loads its path as a URI into the photo, and wires a click that opens
 * the wallpaper preview for that file. The list passed in is kept by reference and drives
 * getItemCount, so callers must notify the adapter after changing it.
 */
package app.camera.home;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import zalnoTix.WallpaperPreviewActivity;

import java.util.List;

import app.storage.entity.WorkItem;
import app.camera.databinding.WorkItemBinding;

import app.util3.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

public final class WorksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with the caller, not copied; positions given to onBindViewHolder index straight into
     * it.
     */
    public final List<WorkItem> works;

    public WorksAdapter(List<WorkItem> list) {
        Intrinsics.checkParameterIsNotNull(list, "album");
        this.works = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        WorkItemBinding binding = WorkItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "inflate(LayoutInflater.from(parent.context), parent, false)");
        return new WorkViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // The cast holds because onCreateViewHolder returns only WorkViewHolder, whatever the view
        // type.
        WorkViewHolder workViewHolder = (WorkViewHolder) holder;
        final WorkItem workItem = this.works.get(position);
        // The stored path is handed to Glide as a parsed URI rather than as a plain file path
        // string.
        loadImage(Uri.parse(workItem.getPath()), workViewHolder.getPhoto());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                WorksAdapter.onWorkClick(holder, workItem, view);
            }
        });
    }

    public static final void onWorkClick(RecyclerView.ViewHolder holder, WorkItem works, View it) {
        Intrinsics.checkParameterIsNotNull(holder, "$holder");
        Intrinsics.checkParameterIsNotNull(works, "$works");
        WallpaperPreviewActivity.Companion companion = WallpaperPreviewActivity.Companion;
        // The context is taken from the holder's photo view rather than from the clicked view
        // passed in.
        Context context = ((WorkViewHolder) holder).getPhoto().getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "holder.mPhoto.context");
        // Passes the work's parsed URI and a null URL, the reverse of CameraImageAdapter's call.
        companion.start(context, Uri.parse(works.getPath()), null);
    }

    @Override
    public int getItemCount() {
        return this.works.size();
    }

    public final void loadImage(Uri picUrl, ImageView target) {
        // Images are center-cropped first and then given 16 dp rounded corners, converted to
        // pixels for the target's display, so the rounding applies to the cropped result; Glide's
        // automatic disk cache strategy is used.
        BaseRequestOptions diskCacheStrategy = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        RequestOptions option = ((RequestOptions) diskCacheStrategy).transform(new CenterCrop(), new RoundedCorners(ToastUtils.dp2px(target.getContext(), 16.0f)));
        Intrinsics.checkExpressionValueIsNotNull(option, "RequestOptions()\n            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)\n            .transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(16F)))");
        Glide.with(target).load(picUrl).apply(option).into(target);
    }

    public final class WorkViewHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;

        public WorkViewHolder(WorkItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkParameterIsNotNull(binding, "binding");
            ImageView imageView = binding.ivPhoto;
            Intrinsics.checkExpressionValueIsNotNull(imageView, "binding.ivPhoto");
            this.photo = imageView;
        }

        public final ImageView getPhoto() {
            return this.photo;
        }
    }
}
